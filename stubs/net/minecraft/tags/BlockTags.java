// Stand-in for Minecraft.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {

    /**
     * Members are bound in code by Blocks.register in this stub; Minecraft fills tags from data
     * packs.
     */
    public static final TagKey<Block> SLABS = new TagKey<>();
    public static final TagKey<Block> FENCES = new TagKey<>();
    public static final TagKey<Block> WOODEN_FENCES = new TagKey<>();

    private BlockTags() {}
}
