// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader, ScheduledTickAccess {

    /** The block at {@code pos} updates its shape for its neighbour, which lies {@code direction} of it. */
    void neighborShapeChanged(Direction direction, BlockPos pos, BlockPos neighborPos,
            BlockState neighborState, int flags, int recursionLeft);
}
