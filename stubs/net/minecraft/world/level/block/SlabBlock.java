// Stand-in for Minecraft: half a block, bottom unless set otherwise.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;

public class SlabBlock extends Block {

    public static final Property<SlabType> TYPE = new Property<>("type", SlabType.class) {
        @Override
        public List<SlabType> getPossibleValues() { return List.of(SlabType.values()); }
    };

    /**
     * Placement here always gives a bottom slab; Minecraft's slab picks top or double from where
     * it is placed.
     */
    public SlabBlock() {
        super(false);
        registerDefaultState(defaultBlockState().setValue(TYPE, SlabType.BOTTOM));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder builder) { builder.add(TYPE); }
}
