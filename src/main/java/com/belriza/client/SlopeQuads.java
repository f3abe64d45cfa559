package com.belriza.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;

import org.joml.Vector3f;

/**
 * The slope geometry: two rails, two pixels wide, one at each rail height,
 * running from the post out to the block edge and tilted by {@link #RISE}.
 *
 * Everything is authored once, facing North, in pixel coordinates (0..16,
 * ×1/16 to model units), then rotated about the block centre for the other
 * horizontal directions.
 */
public final class SlopeQuads {
	private static final float RISE = 4f;
	private static final float HALF_WIDTH = 1f;
	private static final float BAR_HEIGHT = 3f;
	// z of the rail's end at the post and at the block edge.
	private static final float Z_INNER = 7f;
	private static final float Z_OUTER = 0f;
	// z at which the rail keeps its unsloped height.
	private static final float Z_LEVEL = 6f;

	private SlopeQuads() {}

	/** The quads of both slope rails for one direction. */
	public static List<BakedQuad> build(Direction dir, boolean up, BakedQuad.MaterialInfo material) {
		List<BakedQuad> out = new ArrayList<>(8);
		float rise = up ? RISE : -RISE;
		bar(out, dir, 6f, 7f, rise, material);
		bar(out, dir, 12f, 1f, rise, material);
		return out;
	}

	private static float offsetAt(float z, float rise) {
		return rise * (Z_LEVEL - z) / Z_LEVEL;
	}

	private static void bar(List<BakedQuad> out, Direction dir, float base, float textureRow, float rise, BakedQuad.MaterialInfo material) {
		float x0 = 8 - HALF_WIDTH;
		float x1 = 8 + HALF_WIDTH;
		float yN = base + offsetAt(Z_INNER, rise);
		float yF = base + offsetAt(Z_OUTER, rise);
		float h = BAR_HEIGHT;

		// top
		quad(out, dir, material, 0, 1, 0, new float[][] {
			{x0, yN + h, Z_INNER, x0, 7}, {x1, yN + h, Z_INNER, x1, 7},
			{x1, yF + h, Z_OUTER, x1, 0}, {x0, yF + h, Z_OUTER, x0, 0}
		});
		// bottom
		quad(out, dir, material, 0, -1, 0, new float[][] {
			{x0, yF, Z_OUTER, x0, 0}, {x1, yF, Z_OUTER, x1, 0},
			{x1, yN, Z_INNER, x1, 7}, {x0, yN, Z_INNER, x0, 7}
		});
		// -X side
		quad(out, dir, material, -1, 0, 0, new float[][] {
			{x0, yN, Z_INNER, 7, textureRow + h}, {x0, yN + h, Z_INNER, 7, textureRow},
			{x0, yF + h, Z_OUTER, 0, textureRow}, {x0, yF, Z_OUTER, 0, textureRow + h}
		});
		// +X side
		quad(out, dir, material, 1, 0, 0, new float[][] {
			{x1, yF, Z_OUTER, 0, textureRow + h}, {x1, yF + h, Z_OUTER, 0, textureRow},
			{x1, yN + h, Z_INNER, 7, textureRow}, {x1, yN, Z_INNER, 7, textureRow + h}
		});
	}

	// One face of a rail, authored in the North frame as [x, y, z, u, v] in
	// pixels. The winding is reversed when it disagrees with the face's rotated
	// outward normal.
	private static void quad(List<BakedQuad> out, Direction dir, BakedQuad.MaterialInfo material,
			float nx, float ny, float nz, float[][] verts) {
		// The cross product of the two edges leaving v0 gives the normal of the
		// winding as authored.
		float[] v0 = rotate(dir, verts[0][0], verts[0][2]);
		float[] v1 = rotate(dir, verts[1][0], verts[1][2]);
		float[] v2 = rotate(dir, verts[2][0], verts[2][2]);
		float[] n2 = rotateVector(dir, nx, nz);
		float ux = v1[0] - v0[0];
		float uy = verts[1][1] - verts[0][1];
		float uz = v1[1] - v0[1];
		float wx = v2[0] - v0[0];
		float wy = verts[2][1] - verts[0][1];
		float wz = v2[1] - v0[1];
		float cx = uy * wz - uz * wy;
		float cy = uz * wx - ux * wz;
		float cz = ux * wy - uy * wx;
		boolean flipped = cx * n2[0] + cy * ny + cz * n2[1] < 0;

		TextureAtlasSprite sprite = material.sprite();
		Vector3f[] positions = new Vector3f[4];
		long[] uvs = new long[4];
		for (int i = 0; i < 4; i++) {
			float[] v = verts[flipped ? 3 - i : i];
			float[] p = rotate(dir, v[0], v[2]);
			positions[i] = new Vector3f(p[0] / 16f, v[1] / 16f, p[1] / 16f);
			float u = sprite.getU0() + (sprite.getU1() - sprite.getU0()) * (v[3] / 16f);
			float vt = sprite.getV0() + (sprite.getV1() - sprite.getV0()) * (v[4] / 16f);
			uvs[i] = UVPair.pack(u, vt);
		}
		Direction cull = Direction.getApproximateNearest(n2[0], ny, n2[1]);
		out.add(new BakedQuad(positions[0], positions[1], positions[2], positions[3],
			uvs[0], uvs[1], uvs[2], uvs[3], cull, material));
	}

	// Rotate a horizontal point of the North-facing frame, about the block
	// centre, to `dir`.
	private static float[] rotate(Direction dir, float x, float z) {
		return switch (dir) {
			case NORTH -> new float[] {x, z};
			case EAST -> new float[] {16 - z, x};
			case SOUTH -> new float[] {16 - x, 16 - z};
			case WEST -> new float[] {z, 16 - x};
			default -> throw new IllegalArgumentException("not horizontal: " + dir);
		};
	}

	// Rotating a normal is rotating its direction, with no offset.
	private static float[] rotateVector(Direction dir, float x, float z) {
		return switch (dir) {
			case NORTH -> new float[] {x, z};
			case EAST -> new float[] {-z, x};
			case SOUTH -> new float[] {-x, -z};
			case WEST -> new float[] {z, -x};
			default -> throw new IllegalArgumentException("not horizontal: " + dir);
		};
	}
}
