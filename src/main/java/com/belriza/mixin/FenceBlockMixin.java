/*
 * Hooks fence blocks into FenceLinks and FenceShapes. Placement and neighbour updates each let the
 * vanilla method build its state first, then swap in what FenceLinks.recompute derives from the
 * level. Outline and collision shapes come from FenceShapes, and indirect neighbour updates go to
 * FenceLinks.notifyDiagonals.
 */
package com.belriza.mixin;

import com.belriza.FenceLinks;
import com.belriza.FenceShapes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.CrossCollisionBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Joins the fence logic to every {@link FenceBlock}: the {@code LOWERED}
 * property, the links of placed and updated fences, their shapes, and the
 * shape updates of the fences one block up or down on each side.
 */
@Mixin(FenceBlock.class)
public abstract class FenceBlockMixin extends CrossCollisionBlock {

    @Inject(method = "createBlockStateDefinition", at = @At("TAIL"))
    private void belriza$addLowered(StateDefinition.Builder builder, CallbackInfo ci) {
        // At TAIL the builder already holds the side properties, so LOWERED is added to them and
        // each possible fence state also has a LOWERED value.
        builder.add(FenceLinks.LOWERED);
    }

    @Inject(method = "getStateForPlacement", at = @At("RETURN"), cancellable = true)
    private void belriza$linkPlaced(BlockPlaceContext context, CallbackInfoReturnable<BlockState> cir) {
        // Runs after the vanilla placement state is built and replaces it with
        // FenceLinks.recompute's result for the clicked position.
        cir.setReturnValue(FenceLinks.recompute(belriza$self(), cir.getReturnValue(),
                context.getLevel(), context.getClickedPos()));
    }

    @Inject(method = "updateShape", at = @At("RETURN"), cancellable = true)
    private void belriza$linkUpdated(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
            Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random,
            CallbackInfoReturnable<BlockState> cir) {
        // The direction and neighbour arguments are not passed on, so any neighbour change
        // recomputes the whole state from the level at pos.
        cir.setReturnValue(FenceLinks.recompute(belriza$self(), cir.getReturnValue(), level, pos));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Overrides the inherited CrossCollisionBlock shape; the collision context is dropped, so
        // the outline is the same for every viewer.
        return FenceShapes.outline(belriza$self(), state, level, pos);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The collision shape likewise ignores the context.
        return FenceShapes.collision(belriza$self(), state, level, pos);
    }

    @Override
    protected void updateIndirectNeighbourShapes(BlockState state, LevelAccessor level, BlockPos pos,
            int flags, int recursionLeft) {
        // Overrides without calling super, so the inherited behaviour is skipped; flags and
        // recursionLeft are dropped and only level, pos and state reach notifyDiagonals.
        FenceLinks.notifyDiagonals(level, pos, state);
    }

    private FenceBlock belriza$self() {
        // The cast through Object lets this class, which Java sees as a CrossCollisionBlock, be
        // passed on as the FenceBlock it is merged into.
        return (FenceBlock) (Object) this;
    }
}
