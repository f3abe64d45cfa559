// Stand-in for Minecraft's client: a plain baking of the fence models, and what baking hands on.
package net.minecraft.client.resources.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public final class ModelBakery {

    private static final BakedQuad.MaterialInfo MATERIAL = new BakedQuad.MaterialInfo(
            new TextureAtlasSprite(0F, 1F, 0F, 1F), null, null, -1, true, 0, false);

    private ModelBakery() {}

    public record BakingResult(Map<BlockState, BlockStateModel> blockStateModels) {
    }

    private record Plain(List<BakedQuad> quads) implements BlockStateModel, BlockStateModelPart {

        @Override
        public void collectParts(RandomSource random, List<BlockStateModelPart> parts) { parts.add(this); }

        @Override
        public List<BakedQuad> getQuads(Direction direction) { return direction == null ? quads : List.of(); }

        @Override
        public boolean useAmbientOcclusion() { return true; }

        @Override
        public Material.Baked particleMaterial() { return new Material.Baked(MATERIAL.sprite()); }

        @Override
        public int materialFlags() { return 0; }
    }

    /**
     * Bakes only fence states, building flat quads straight from the side properties, where
     * Minecraft's bakery builds models from block state model files.
     */
    public static BakingResult bakeFences() {
        Map<BlockState, BlockStateModel> models = new HashMap<>();
        for (Block block : BuiltInRegistries.BLOCK) {
            if (block instanceof FenceBlock) {
                for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                    List<BakedQuad> quads = new ArrayList<>(List.of(face(0, 0, 16, Direction.UP), face(0, 0, 0, Direction.DOWN)));
                    PipeBlock.PROPERTY_BY_DIRECTION.forEach((dir, side) -> {
                        if (state.getValue(side)) { quads.add(face(dir.getStepX(), dir.getStepZ(), 15, Direction.UP)); }
                    });
                    models.put(state, new Plain(quads));
                }
            }
        }
        return new BakingResult(models);
    }

    private static BakedQuad face(int stepX, int stepZ, float y, Direction facing) {
        float[] x = span(stepX);
        float[] z = span(stepZ);
        return new BakedQuad(new Vector3f(x[0], y / 16F, z[0]), new Vector3f(x[0], y / 16F, z[1]),
                new Vector3f(x[1], y / 16F, z[1]), new Vector3f(x[1], y / 16F, z[0]), 0L, 0L, 0L, 0L, facing, MATERIAL);
    }

    private static float[] span(int step) {
        return step < 0 ? new float[] {0F, 0.375F} : step > 0 ? new float[] {0.625F, 1F} : new float[] {0.375F, 0.625F};
    }
}
