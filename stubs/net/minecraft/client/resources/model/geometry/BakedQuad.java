// Stand-in for Minecraft's client: four corners in block units, packed UVs and a material.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

import org.joml.Vector3f;

public record BakedQuad(Vector3f position0, Vector3f position1, Vector3f position2, Vector3f position3,
        long packedUV0, long packedUV1, long packedUV2, long packedUV3, Direction direction, MaterialInfo materialInfo) {

    public Vector3f position(int i) { return new Vector3f[] {position0, position1, position2, position3}[i]; }

    public record MaterialInfo(TextureAtlasSprite sprite, String layer, String itemRenderType, int tintIndex,
            boolean shade, int lightEmission, boolean animated) {
    }

    public @interface MaterialFlags {
    }
}
