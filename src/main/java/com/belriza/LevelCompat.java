package com.belriza;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/** Level calls kept in one place. */
final class LevelCompat {

    private LevelCompat() {}

    /** A shape update into {@code target} from {@code source}, which lies {@code towardsSource} of it. */
    static void shapeChanged(LevelAccessor level, Direction towardsSource,
            BlockPos target, BlockPos source, BlockState sourceState) {
        // Flags 3 (neighbours and clients), recursion limit 512.
        level.neighborShapeChanged(towardsSource, target, source, sourceState, 3, 512);
    }
}
