// Stand-in for Minecraft's level: a map of positions to states, air elsewhere.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor, BlockAndTintGetter {

    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final RandomSource random = RandomSource.create(0L);

    @Override
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        BlockState old = getBlockState(pos);
        if (old == state) { return false; }
        states.put(pos, state);
        // Flags are ignored here; Minecraft skips these shape updates when the flags carry its
        // known-shape bit, and it also notifies neighbours and clients.
        if (recursionLeft > 0) {
            old.updateIndirectNeighbourShapes(this, pos, flags, recursionLeft - 1);
            state.updateNeighbourShapes(this, pos, flags, recursionLeft - 1);
            state.updateIndirectNeighbourShapes(this, pos, flags, recursionLeft - 1);
        }
        return true;
    }

    @Override
    public void neighborShapeChanged(Direction direction, BlockPos pos, BlockPos neighborPos,
            BlockState neighborState, int flags, int recursionLeft) {
        BlockState old = getBlockState(pos);
        BlockState updated = old.updateShape(this, this, pos, direction, neighborPos, neighborState, random);
        if (updated != old) { setBlock(pos, updated, flags, recursionLeft - 1); }
    }
}
