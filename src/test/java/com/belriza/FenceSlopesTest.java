/*
 * Checks the mod's fence behaviour by placing blocks in a Level and reading back states, links,
 * shapes and model quads. place builds a column from y = 0 one block at a time from each block's
 * placement state. link recomputes one fence's packed links from whatever the level holds now and
 * unpacks one side. wrappedModels passes the baked fence models through BelriZaClient's
 * ModifyBakingResult handler on a fresh bus. JUnit makes a new instance, and so a new Level, for
 * each test, so placements never carry over between tests.
 */
package com.belriza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belriza.FenceLinks.Link;
import com.belriza.client.BelriZaClient;
import com.belriza.client.SlopedFenceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ModelEvent;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** What the mod does and the rules it rests on, through the mod as it is joined: mixins, the stand-in's level, a real bus. */
class FenceSlopesTest {

    /**
     * LOW is the fence above the slab at 0,0; DIAGONAL is the lower fence of the pairs built at x
     * 5, z 5.
     */
    static final BlockPos LOW = new BlockPos(0, 1, 0);
    static final BlockPos DIAGONAL = new BlockPos(5, 1, 5);

    final Level level = new Level();

    /** Places blocks at x, z from y = 0 up, each as a player would; the top one's state. */
    BlockState place(int x, int z, Block... column) {
        // Ends as the top block's position; that state is read back from the level rather than
        // kept from placement, so changes made by setBlock show.
        BlockPos pos = null;
        for (int y = 0; y < column.length; y++) {
            pos = new BlockPos(x, y, z);
            // Flag 3 makes neighbours react, as the test that swaps the slab under a fence relies
            // on.
            level.setBlock(pos, column[y].getStateForPlacement(new BlockPlaceContext(level, pos)), 3);
        }
        return level.getBlockState(pos);
    }

    Link link(BlockPos pos, Direction dir) {
        BlockState state = level.getBlockState(pos);
        // Links are packed afresh from the level on each call, so a read after a block is removed
        // sees the removal.
        return FenceLinks.unpack(FenceLinks.packLinks((FenceBlock) state.getBlock(), state, level, pos), dir);
    }

    /** A lowered oak fence at LOW and, half a block up to its east, one at 1,1,0. */
    void slopedPair() {
        // This fence starts at 0.5 on the bottom slab; the one at 1,1,0 starts at 1 on stone, half
        // a block higher.
        place(0, 0, Blocks.OAK_SLAB, Blocks.OAK_FENCE);
        place(1, 0, Blocks.STONE, Blocks.OAK_FENCE);
    }

    @Test
    void fenceOnBottomSlabIsLowered() {
        assertTrue(place(0, 0, Blocks.OAK_SLAB, Blocks.OAK_FENCE).getValue(FenceLinks.LOWERED));
        assertEquals(-0.5D, level.getBlockState(LOW).getOffset(LOW).y());
    }

    @Test
    void fencesHalfABlockApartLinkUpAndDown() {
        slopedPair();
        // The same pair reads UP from below and DOWN from above.
        assertEquals(Link.UP, link(LOW, Direction.EAST));
        assertEquals(Link.DOWN, link(new BlockPos(1, 1, 0), Direction.WEST));
    }

    @Test
    void diagonalFenceGainsAndLosesItsSlope() {
        place(5, 5, Blocks.STONE, Blocks.OAK_FENCE);
        // Air at y 0 puts the slab at y 1, so this fence sits at 6,2,5, lowered to start at 1.5,
        // half a block above DIAGONAL on stone.
        place(6, 5, Blocks.AIR, Blocks.OAK_SLAB, Blocks.OAK_FENCE);
        assertEquals(Link.UP, link(DIAGONAL, Direction.EAST));
        level.setBlock(new BlockPos(6, 2, 5), Blocks.AIR.defaultBlockState(), 3);
        assertEquals(Link.NONE, link(DIAGONAL, Direction.EAST));
    }

    @Test
    void slopedLoweredFenceShapesCarryTheStaircaseMovedDown() {
        slopedPair();
        BlockState fence = level.getBlockState(LOW);
        // Worked numbers: the post is moved down 0.5, the east arm stretches the box to x = 1, and
        // the top is 0.75, a quarter above the lowered post top of 0.5.
        assertEquals(new AABB(0.375D, -0.5D, 0.375D, 1D, 0.75D, 0.625D), fence.getShape(level, LOW).bounds());
        // Collision tops out half a block above the outline's 0.75.
        assertEquals(1.25D, fence.getCollisionShape(level, LOW).bounds().maxY());
        // An empty getter offers no neighbour to slope to, leaving the lowered post top at 1 -
        // 0.5; the lowering itself comes from the state.
        assertEquals(0.5D, fence.getShape(EmptyBlockGetter.INSTANCE, LOW).bounds().maxY());
    }

    @Test
    void onlyBottomSlabsAndLoweredFencesLower() {
        // The fence at 0,2,0 stands on the lowered fence, not on the slab, and is lowered too.
        assertTrue(place(0, 0, Blocks.OAK_SLAB, Blocks.OAK_FENCE, Blocks.OAK_FENCE).getValue(FenceLinks.LOWERED));
        assertEquals(-0.5D, level.getBlockState(LOW).getShape(level, LOW).bounds().minY());
        assertFalse(place(6, 0, Blocks.STONE, Blocks.OAK_FENCE).getValue(FenceLinks.LOWERED));
        place(3, 0, Blocks.OAK_SLAB, Blocks.OAK_FENCE);
        // The fence is already placed; swapping the slab below for a top slab must clear its
        // LOWERED through the neighbour update.
        level.setBlock(new BlockPos(3, 0, 0), Blocks.OAK_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP), 3);
        BlockState onTopSlab = level.getBlockState(new BlockPos(3, 1, 0));
        assertFalse(onTopSlab.getValue(FenceLinks.LOWERED));
        assertEquals(0D, onTopSlab.getShape(level, new BlockPos(3, 1, 0)).bounds().minY());
    }

    @Test
    void woodenAndOtherFencesDoNotLink() {
        place(5, 5, Blocks.STONE, Blocks.OAK_FENCE);
        // Nether brick is a fence but not a wooden one, so the half-block step gives no link.
        place(6, 5, Blocks.AIR, Blocks.OAK_SLAB, Blocks.NETHER_BRICK_FENCE);
        assertEquals(Link.NONE, link(DIAGONAL, Direction.EAST));
    }

    @Test
    void slopedLinkNeedsTheOtherFenceToPreferItBack() {
        place(5, 5, Blocks.STONE, Blocks.OAK_FENCE, Blocks.OAK_FENCE);
        // The upper fence prefers its neighbour on its level.
        place(6, 5, Blocks.AIR, Blocks.OAK_SLAB, Blocks.OAK_FENCE);
        // DIAGONAL by itself would see a neighbour half a block up, so NONE shows the link is
        // settled from both fences.
        assertEquals(Link.NONE, link(DIAGONAL, Direction.EAST));
    }

    @Test
    void stateWithoutLoweredIsLeftAsItIs() {
        BlockState slab = place(0, 0, Blocks.OAK_SLAB);
        // assertSame needs the very same instance back, not an equal state.
        assertSame(slab, FenceLinks.recompute((FenceBlock) Blocks.OAK_FENCE, slab, level, LOW));
    }

    /** The baked fence models, and a fence's for stone, once BelriZaClient has had ModifyBakingResult. */
    static Map<BlockState, BlockStateModel> wrappedModels() {
        Map<BlockState, BlockStateModel> models = ModelBakery.bakeFences().blockStateModels();
        // Stone gets the very same model object as the oak fence, so the later check shows
        // wrapping follows the block state, not the model.
        models.put(Blocks.STONE.defaultBlockState(), models.get(Blocks.OAK_FENCE.defaultBlockState()));
        IEventBus modBus = BusBuilder.builder().build();
        // Must run before the post so its handler is on the bus; the map is then changed in place,
        // which is why it is returned.
        new BelriZaClient(modBus);
        modBus.post(new ModelEvent.ModifyBakingResult(new ModelBakery.BakingResult(models)));
        return models;
    }

    @Test
    void startJoinsTheModAndWrapsEveryFenceModelOnly() {
        assertFalse(Blocks.OAK_FENCE.defaultBlockState().getValue(FenceLinks.LOWERED));
        Map<BlockState, BlockStateModel> models = wrappedModels();
        for (Block fence : List.of(Blocks.OAK_FENCE, Blocks.NETHER_BRICK_FENCE)) {
            // Every state of both fence blocks, nether brick included, must end up wrapped.
            fence.getStateDefinition().getPossibleStates().forEach(state -> assertInstanceOf(SlopedFenceModel.class, models.get(state)));
        }
        assertFalse(models.get(Blocks.STONE.defaultBlockState()) instanceof SlopedFenceModel);
    }

    @Test
    void loweredFenceDrawsOutwardRailsInPlaceOfSlopedArmsAndNoFloor() {
        place(0, 0, Blocks.OAK_SLAB, Blocks.OAK_FENCE);
        for (Direction dir : FenceLinks.HORIZONTAL) {
            // A fence on stone on each side of LOW, each half a block higher, so all four sides
            // link UP.
            place(dir.getStepX(), dir.getStepZ(), Blocks.STONE, Blocks.OAK_FENCE);
        }
        BlockState fence = level.getBlockState(LOW);
        List<BlockStateModelPart> parts = new ArrayList<>();
        wrappedModels().get(fence).collectParts(level, LOW, fence, RandomSource.create(0L), parts);
        // Of the post top, floor and arms, the post top stays.
        List<BakedQuad> base = parts.get(0).getQuads(null);
        assertEquals(Direction.UP, base.get(0).direction());
        assertEquals(1, base.size());
        List<BakedQuad> rails = parts.get(1).getQuads(null);
        // At four quads a rail, 32 quads make eight rails, two for each side.
        assertEquals(32, rails.size());
        // Quads 0-1 and 2-3 of a rail's four face each other.
        for (int i = 0; i < rails.size(); i++) {
            Vector3f p0 = rails.get(i).position(0);
            Vector3f normal = new Vector3f(rails.get(i).position(1)).sub(p0).cross(new Vector3f(rails.get(i).position(2)).sub(p0));
            // i ^ 1 pairs 0 with 1 and 2 with 3, e.g. quad 5 with quad 4; the cross product of two
            // edges gives the facing, and a positive dot with the step away from the partner means
            // the quad faces outward.
            assertTrue(normal.dot(centre(rails.get(i)).sub(centre(rails.get(i ^ 1)))) > 0F, "rail quad " + i);
        }
    }

    static Vector3f centre(BakedQuad quad) {
        // Corners 0 and 2 lie across a diagonal, so their midpoint is the centre of a
        // parallelogram quad.
        return new Vector3f(quad.position(0)).add(quad.position(2)).div(2F);
    }
}
