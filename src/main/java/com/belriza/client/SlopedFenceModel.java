package com.belriza.client;

import com.belriza.FenceLinks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.util.TriState;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
* Wraps a fence block's baked models. In the world it draws the fence without
* its sloped arms, adds the slope rails for each sloped arm from a lazily-filled
* cache keyed by direction and slope kind, and leaves out the floor quads of a
* lowered fence.
*/
public final class SlopedFenceModel implements BlockStateModel {
	private final Shared shared;
	private final BlockState state;

	/** State-independent: one instance per fence block, filled on first demand. */
	static final class Shared {
		final FenceBlock block;
		final Map<BlockState, BlockStateModel> originals;
		final BlockStateModel fallback;
		// Indexed by FenceLinks.index(direction) * 2 + (up ? 0 : 1).
		final AtomicReferenceArray<List<BakedQuad>> slopes = new AtomicReferenceArray<>(8);
		private volatile BakedQuad.@Nullable MaterialInfo material;
		private volatile boolean materialSearched;

		Shared(FenceBlock block, Map<BlockState, BlockStateModel> originals) {
			this.block = block;
			this.originals = originals;
			BlockStateModel d = originals.get(block.defaultBlockState());
			// The default state's model, or any of the others if it has none.
			this.fallback = d != null ? d : originals.values().iterator().next();
		}

		BlockStateModel original(BlockState state) {
			BlockStateModel m = originals.get(state);
			return m != null ? m : fallback;
		}

		/** The fence's material, taken from the first quad of its model, once. */
		BakedQuad.@Nullable MaterialInfo material() {
			if (!materialSearched) {
				List<BlockStateModelPart> parts = new ArrayList<>();
				fallback.collectParts(RandomSource.create(42L), parts);
				BakedQuad.MaterialInfo found = null;
				// The unculled quads are looked at first, then each side.
				sides:
				for (BlockStateModelPart part : parts) {
					for (Direction d : new Direction[] {
							null, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST,
							Direction.UP, Direction.DOWN }) {
						for (BakedQuad q : part.getQuads(d)) {
							found = q.materialInfo();
							break sides;
						}
					}
				}
				if (found != null) {
					found = new BakedQuad.MaterialInfo(found.sprite(), found.layer(),
							found.itemRenderType(), -1, true, 0, false);
				}
				material = found;
				materialSearched = true;
			}
			return material;
		}

		List<BakedQuad> slopeQuads(Direction dir, boolean up) {
			int i = FenceLinks.index(dir) * 2 + (up ? 0 : 1);
			List<BakedQuad> quads = slopes.get(i);
			if (quads == null) {
				BakedQuad.MaterialInfo m = material();
				quads = m == null ? List.of() : List.copyOf(SlopeQuads.build(dir, up, m));
				slopes.compareAndSet(i, null, quads);
			}
			return quads;
		}
	}

	SlopedFenceModel(Shared shared, BlockState state) {
		this.shared = shared;
		this.state = state;
	}

	@Override
	public void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState blockState, RandomSource random, List<BlockStateModelPart> parts) {
		// Not a fence state: draw the original model unchanged.
		if (!FenceLinks.isFence(blockState)) {
			shared.original(blockState).collectParts(level, pos, blockState, random, parts);
			return;
		}

		int links = FenceLinks.packLinks(shared.block, blockState, level, pos);
		boolean sloped = FenceLinks.hasSlope(links);
		// The base model is drawn without its sloped arms; those become slope rails.
		BlockState base = sloped ? FenceLinks.stripSloped(blockState, links) : blockState;

		int before = parts.size();
		shared.original(base).collectParts(level, pos, base, random, parts);
		// A lowered fence leaves out the quads lying on the block's floor.
		if (blockState.getValue(FenceLinks.LOWERED)) {
			for (int i = before; i < parts.size(); i++) {
				parts.set(i, new FloorlessPart(parts.get(i)));
			}
		}

		if (sloped && parts.size() > before) {
			List<BakedQuad> quads = new ArrayList<>(16);
			for (Direction dir : FenceLinks.HORIZONTAL) {
				FenceLinks.Link link = FenceLinks.unpack(links, dir);
				if (link.sloped()) {
					quads.addAll(shared.slopeQuads(dir, link == FenceLinks.Link.UP));
				}
			}
			if (!quads.isEmpty()) {
				// The first part of the base model supplies the slope part's
				// ambient occlusion, particle and flags.
				parts.add(new SlopePart(quads, parts.get(before)));
			}
		}
	}

	@Override
	@Deprecated
	public void collectParts(RandomSource random, List<BlockStateModelPart> parts) {
		shared.original(state).collectParts(random, parts);
	}

	@Override
	@Deprecated
	public Material.Baked particleMaterial() {
		return shared.original(state).particleMaterial();
	}

	@Override
	public Material.Baked particleMaterial(BlockAndTintGetter level, BlockPos pos, BlockState blockState) {
		return shared.original(state).particleMaterial(level, pos, blockState);
	}

	@Override
	@Deprecated
	public @BakedQuad.MaterialFlags int materialFlags() {
		return shared.original(state).materialFlags();
	}

	@Override
	public @BakedQuad.MaterialFlags int materialFlags(BlockAndTintGetter level, BlockPos pos, BlockState blockState) {
		return shared.original(state).materialFlags(level, pos, blockState);
	}

	/**
	 * The delegate part without the quads that lie flat on the block's floor.
	 */
	private record FloorlessPart(BlockStateModelPart delegate) implements BlockStateModelPart {

		@Override
		public List<BakedQuad> getQuads(@Nullable Direction direction) {
			List<BakedQuad> quads = delegate.getQuads(direction);
			if (direction != Direction.DOWN && direction != null) return quads;
			// Floor quads can only be in the DOWN or the unculled bucket.
			List<BakedQuad> kept = new ArrayList<>(quads.size());
			for (BakedQuad quad : quads) {
				if (!isFloor(quad)) kept.add(quad);
			}
			return kept;
		}

		private static boolean isFloor(BakedQuad quad) {
			for (int i = 0; i < 4; i++) {
				// Positions are in block units; allow for a little float error.
				if (quad.position(i).y() > 0.0001f) return false;
			}
			return true;
		}

		@Override
		public boolean useAmbientOcclusion() {
			return delegate.useAmbientOcclusion();
		}

		@Override
		public TriState ambientOcclusion() {
			return delegate.ambientOcclusion();
		}

		@Override
		public Material.Baked particleMaterial() {
			return delegate.particleMaterial();
		}

		@Override
		public @BakedQuad.MaterialFlags int materialFlags() {
			return delegate.materialFlags();
		}
	}

	private record SlopePart(List<BakedQuad> quads, BlockStateModelPart template) implements BlockStateModelPart {

		@Override
		public List<BakedQuad> getQuads(@Nullable Direction direction) {
			return direction == null ? quads : List.of();
		}

		@Override
		public boolean useAmbientOcclusion() {
			return template.useAmbientOcclusion();
		}

		@Override
		public Material.Baked particleMaterial() {
			return template.particleMaterial();
		}

		@Override
		public @BakedQuad.MaterialFlags int materialFlags() {
			return template.materialFlags();
		}
	}
}
