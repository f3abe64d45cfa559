/*
 * Makes a block state report the fixed FenceLinks.LOWER_OFFSET as its offset whenever FenceLinks
 * says it is a lowered fence, by cancelling getOffset at its start; every other state falls
 * through to the normal offset.
 */
package com.belriza.mixin;

import com.belriza.FenceLinks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Draws a lowered fence half a block down. */
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateBaseMixin {

    @Inject(method = "getOffset", at = @At("HEAD"), cancellable = true)
    private void belriza$lowerOffset(BlockPos pos, CallbackInfoReturnable<Vec3> cir) {
        // The cast through Object lets the mixin treat itself as the BlockState it is merged into.
        if (FenceLinks.isLoweredFence((BlockState) (Object) this)) {
            cir.setReturnValue(FenceLinks.LOWER_OFFSET);
        }
    }
}
