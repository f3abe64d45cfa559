package com.belriza;

import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

/**
 * A boolean block state property whose values come in the order false, true,
 * so that a block's first state has it false. Minecraft's own boolean
 * property lists true first.
 */
public final class OrderedBooleanProperty extends Property<Boolean> {

    /**
     * false comes first so a block's first state, and so its default state, has this property
     * false.
     */
    private static final List<Boolean> VALUES = List.of(false, true);

    private OrderedBooleanProperty(String name) {
        super(name, Boolean.class);
    }

    public static OrderedBooleanProperty create(String name) {
        return new OrderedBooleanProperty(name);
    }

    @Override
    public List<Boolean> getPossibleValues() {
        // The list is fixed; changing this order would change which state is the block's default.
        return VALUES;
    }
}
