// Stand-in for Minecraft's client.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public final class Material {

    private Material() {}

    public record Baked(TextureAtlasSprite sprite) {
    }
}
