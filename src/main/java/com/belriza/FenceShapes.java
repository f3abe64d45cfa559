package com.belriza;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Collision and outline shapes for fences: a post, flat arms, and for sloped
 * links a staircase of boxes. Shapes are cached by the packed links plus a
 * lowered bit.
 */
public final class FenceShapes {

    private FenceShapes() {}

    private static final float OUTLINE_HEIGHT = 16.0F;
    /**
     * Collision reaches 1.5 blocks, above the 16-pixel outline.
     */
    private static final float COLLISION_HEIGHT = 24.0F;

    /** Number of boxes in a sloped arm. */
    private static final int STEPS = 4;

    /** Eight link bits plus the lowered bit: 2^9 entries. */
    private static final VoxelShape[] OUTLINE = new VoxelShape[1 << 4 * 2 + 1];
    private static final VoxelShape[] COLLISION = new VoxelShape[1 << 4 * 2 + 1];

    public static VoxelShape outline(FenceBlock fence, BlockState state, BlockGetter level, BlockPos pos) {
        return shape(OUTLINE, OUTLINE_HEIGHT, key(fence, state, level, pos));
    }

    public static VoxelShape collision(FenceBlock fence, BlockState state, BlockGetter level, BlockPos pos) {
        return shape(COLLISION, COLLISION_HEIGHT, key(fence, state, level, pos));
    }

    private static int key(FenceBlock fence, BlockState state, BlockGetter level, BlockPos pos) {
        // Without a real level, connected sides are taken as flat.
        int key;
        if (level instanceof EmptyBlockGetter) {
            key = FenceLinks.packFromState(state);
        } else {
            try {
                key = FenceLinks.packLinks(fence, state, level, pos);
            } catch (RuntimeException e) {
                // A failed neighbour read falls back to the flat links of the state.
                key = FenceLinks.packFromState(state);
            }
        }
        // Throws for states without LOWERED, so only this mod's fence states may reach here.
        if (state.getValue(FenceLinks.LOWERED)) {
            key |= 0x100;
        }
        return key;
    }

    private static VoxelShape shape(VoxelShape[] cache, float height, int key) {
        VoxelShape shape = cache[key];
        if (shape == null) {
            // The mask (0xFF) strips the lowered bit, so both heights share one built shape before
            // the shift.
            shape = build(key & ((1 << 4 * 2) - 1), height);
            if ((key & 0x100) != 0) {
                // The lowered shape reaches half a block below its own block.
                shape = shape.move(0D, FenceLinks.LOWER_OFFSET.y(), 0D);
            }
            cache[key] = shape;
        }
        return shape;
    }

    private static VoxelShape build(int packed, float height) {
        VoxelShape shape = Block.box(6D, 0D, 6D, 10D, height, 10D);
        for (Direction dir : FenceLinks.HORIZONTAL) {
            switch (FenceLinks.unpack(packed, dir)) {
                case FLAT -> shape = Shapes.or(shape, segment(dir, 0F, 10F, 0F, height));
                case UP -> shape = Shapes.or(shape, slope(dir, height, 1F));
                case DOWN -> shape = Shapes.or(shape, slope(dir, height, -1F));
                default -> {
                }
            }
        }
        return shape.optimize();
    }

    private static VoxelShape slope(Direction dir, float height, float sign) {
        VoxelShape shape = Shapes.empty();
        float stepLength = 1.5F;
        for (int i = 0; i < STEPS; i++) {
            // Each box lies further out from the post and one pixel further up or down.
            float outer = 6F - stepLength * (i + 1);
            float inner = 6F - stepLength * i;
            float rise = sign * (i + 1);
            shape = Shapes.or(shape, segment(dir, outer, inner, rise, height + rise));
        }
        return shape;
    }

    /** An arm's span, measured inward from the block edge in {@code dir}, from {@code z0} to {@code z1}. */
    private static VoxelShape segment(Direction dir, float z0, float z1, float y0, float y1) {
        return switch (dir) {
            case NORTH -> Block.box(6D, y0, z0, 10D, y1, z1);
            // South and east measure from the far edge, so the inward span is mirrored as 16 minus
            // each bound.
            case SOUTH -> Block.box(6D, y0, 16D - z1, 10D, y1, 16D - z0);
            case WEST -> Block.box(z0, y0, 6D, z1, y1, 10D);
            case EAST -> Block.box(16D - z1, y0, 6D, 16D - z0, y1, 10D);
            default -> throw new IllegalArgumentException("not horizontal: " + dir);
        };
    }
}
