// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader, ScheduledTickAccess {

    void neighborShapeChanged(Direction direction, BlockPos pos, BlockPos neighborPos,
            BlockState neighborState, int flags, int recursionLeft);
}
