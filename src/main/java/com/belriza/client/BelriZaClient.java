package com.belriza.client;

import com.belriza.FenceLinks;
import com.belriza.BelriZa;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * Client entry point. Once the block models are baked, every fence block's
 * state models are replaced by a {@code SlopedFenceModel} that wraps the
 * original ones and adds slope rails where the fence links are sloped.
 */
@Mod(value = BelriZa.MODID, dist = Dist.CLIENT)
public final class BelriZaClient {
	public BelriZaClient(IEventBus modBus) {
		modBus.addListener(BelriZaClient::onModifyBakingResult);
	}

	private static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
		Map<BlockState, BlockStateModel> models = event.getBakingResult().blockStateModels();
		int wrapped = 0;

		for (Block block : BuiltInRegistries.BLOCK) {
			if (!(block instanceof FenceBlock fence) || !FenceLinks.isFence(fence.defaultBlockState())) continue;

			// The baked models of this block's states, as they were before wrapping.
			Map<BlockState, BlockStateModel> originals = new HashMap<>();
			for (BlockState state : block.getStateDefinition().getPossibleStates()) {
				// States missing from the baking result stay unwrapped.
				BlockStateModel model = models.get(state);
				if (model != null) originals.put(state, model);
			}
			// A fence with no baked state models is skipped and not counted.
			if (originals.isEmpty()) continue;

			SlopedFenceModel.Shared shared = new SlopedFenceModel.Shared(fence, originals);
			// Replacement starts only after every state of this block is copied into originals, so
			// originals never holds a SlopedFenceModel; all states of the block share one Shared
			// instance.
			for (BlockState state : originals.keySet()) models.put(state, new SlopedFenceModel(shared, state));
			// Counts blocks, not states.
			wrapped++;
		}

		BelriZa.LOGGER.info("Fence Slopes: wrapped the models of {} fence blocks", wrapped);
	}
}
