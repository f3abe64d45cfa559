// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {

    protected final boolean fullBlock;

    protected BlockBehaviour(boolean fullBlock) { this.fullBlock = fullBlock; }

    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
            Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return state;
    }

    protected void updateIndirectNeighbourShapes(BlockState state, LevelAccessor level, BlockPos pos,
            int flags, int recursionLeft) {
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return fullBlock ? Shapes.box(0D, 0D, 0D, 1D, 1D, 1D) : Shapes.empty();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getShape(state, level, pos, context);
    }

    public abstract static class BlockStateBase {

        private final Block owner;
        final Map<Property<?>, Comparable<?>> values;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            this.owner = owner;
            this.values = values;
        }

        public Block getBlock() { return owner; }

        public boolean is(TagKey<Block> tag) { return tag.contains(owner); }

        public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T getValue(Property<T> property) { return (T) values.get(property); }

        public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
            Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
            next.put(property, value);
            // An unknown property or value throws NoSuchElementException here, where Minecraft
            // throws IllegalArgumentException.
            return owner.getStateDefinition().getPossibleStates().stream().filter(s -> s.values.equals(next)).findFirst().orElseThrow();
        }

        /**
         * Every face counts as sturdy exactly when the block is full; Minecraft tests the shape of
         * that face.
         */
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction direction) { return owner.fullBlock; }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) {
            return owner.getShape(asState(), level, pos, CollisionContext.empty());
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return owner.getCollisionShape(asState(), level, pos, CollisionContext.empty());
        }

        /**
         * Always zero here; in Minecraft the offset follows the block's offset type and the
         * position.
         */
        public Vec3 getOffset(BlockPos pos) { return Vec3.ZERO; }

        public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
                BlockPos neighborPos, BlockState neighborState, RandomSource random) {
            return owner.updateShape(asState(), level, ticks, pos, direction, neighborPos, neighborState, random);
        }

        public void updateNeighbourShapes(LevelAccessor level, BlockPos pos, int flags, int recursionLeft) {
            // Directions run down, up, north, south, west, east here; Minecraft uses west, east,
            // north, south, down, up.
            for (Direction dir : Direction.values()) {
                level.neighborShapeChanged(dir.getOpposite(), pos.relative(dir), pos, asState(), flags, recursionLeft);
            }
        }

        public void updateIndirectNeighbourShapes(LevelAccessor level, BlockPos pos, int flags, int recursionLeft) {
            owner.updateIndirectNeighbourShapes(asState(), level, pos, flags, recursionLeft);
        }

        private BlockState asState() { return (BlockState) this; }

        @Override
        public String toString() { return values.toString(); }
    }
}
