// Stand-in for Minecraft: the few blocks the example and the tests place.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;

public final class Blocks {

    public static final Block AIR = register("air", new Block(false));
    public static final Block STONE = register("stone", new Block(true));
    public static final Block OAK_SLAB = register("oak_slab", new SlabBlock(), BlockTags.SLABS);
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(), BlockTags.FENCES, BlockTags.WOODEN_FENCES);
    public static final Block NETHER_BRICK_FENCE = register("nether_brick_fence", new FenceBlock(), BlockTags.FENCES);

    private Blocks() {}

    public static void bootstrap() {
    }

    @SafeVarargs
    private static Block register(String name, Block block, TagKey<Block>... tags) {
        for (TagKey<Block> tag : tags) { tag.bind(block); }
        return BuiltInRegistries.BLOCK.register(name, block);
    }
}
