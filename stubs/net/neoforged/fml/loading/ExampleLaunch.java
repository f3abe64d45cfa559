// Stand-in for NeoForge's loader and Minecraft's client: starts the mod, bakes and wraps the fence models, places
// the blocks named on the command line (name@x,y,z) in order, and prints what each fence is and draws.
package net.neoforged.fml.loading;

import com.belriza.BelriZa;
import com.belriza.FenceLinks;
import com.belriza.client.BelriZaClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ModelEvent;

public final class ExampleLaunch {

    private static final Pattern ITEM = Pattern.compile("([a-z_]+?)(_top)?@(-?\\d+),(-?\\d+),(-?\\d+)");

    private ExampleLaunch() {}

    public static void main(String[] args) {
        IEventBus modBus = BusBuilder.builder().build();
        new BelriZa();
        new BelriZaClient(modBus);
        ModelBakery.BakingResult baked = ModelBakery.bakeFences();
        modBus.post(new ModelEvent.ModifyBakingResult(baked));

        Level level = new Level();
        Map<BlockPos, String> placed = new LinkedHashMap<>();
        for (String item : args) {
            Matcher m = ITEM.matcher(item);
            Block block = m.matches() ? BuiltInRegistries.BLOCK.getValue(m.group(1)) : null;
            if (block == null || m.group(2) != null && !(block instanceof SlabBlock)) {
                System.out.println("skipped " + item + ": unknown block or not name@x,y,z");
                continue;
            }
            BlockPos pos = new BlockPos(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
            BlockState state = block.getStateForPlacement(new BlockPlaceContext(level, pos));
            level.setBlock(pos, m.group(2) != null ? state.setValue(SlabBlock.TYPE, SlabType.TOP) : state, 3);
            placed.put(pos, m.group(1));
        }

        for (BlockPos pos : placed.keySet()) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof FenceBlock fence) {
                int links = FenceLinks.packLinks(fence, state, level, pos);
                System.out.print(placed.get(pos) + " at " + pos + " " + state + "\n  links");
                for (Direction dir : FenceLinks.HORIZONTAL) {
                    System.out.print(" " + dir + "=" + FenceLinks.unpack(links, dir));
                }
                System.out.println("\n  offset " + state.getOffset(pos) + "\n  outline within "
                        + state.getShape(level, pos).bounds() + "\n  collision within "
                        + state.getCollisionShape(level, pos).bounds());
                List<BlockStateModelPart> parts = new ArrayList<>();
                baked.blockStateModels().get(state).collectParts(level, pos, state, RandomSource.create(0L), parts);
                List<BakedQuad> base = parts.get(0).getQuads(null);
                System.out.println("  draws " + base.size() + " base quads, "
                        + base.stream().filter(quad -> quad.direction() == Direction.DOWN).count() + " of them on the floor, "
                        + parts.stream().skip(1).mapToInt(part -> part.getQuads(null).size()).sum() + " slope rail quads");
            }
        }
    }
}
