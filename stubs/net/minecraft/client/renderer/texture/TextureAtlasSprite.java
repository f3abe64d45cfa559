// Stand-in for Minecraft's client: a texture's corners in the atlas.
package net.minecraft.client.renderer.texture;

public record TextureAtlasSprite(float getU0, float getU1, float getV0, float getV1) {
}
