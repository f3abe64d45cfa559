// Stand-in for Minecraft: every state of a block, one per combination of its property values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition {

    private final List<BlockState> states;

    private StateDefinition(Block owner, List<Property<?>> properties) {
        List<Map<Property<?>, Comparable<?>>> all = List.of(Map.of());
        // Properties combine in the order added here; Minecraft orders them by name.
        for (Property<?> property : properties) {
            all = all.stream().flatMap(values -> property.getPossibleValues().stream().map(value -> {
                Map<Property<?>, Comparable<?>> more = new LinkedHashMap<>(values);
                more.put(property, value);
                return more;
            })).toList();
        }
        states = all.stream().map(values -> new BlockState(owner, values)).toList();
    }

    public List<BlockState> getPossibleStates() { return states; }

    public BlockState any() { return states.get(0); }

    public static final class Builder {

        private final Block owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(Block owner) { this.owner = owner; }

        public Builder add(Property<?>... added) {
            // No check for duplicate or ill-formed property names here; Minecraft's builder throws
            // on them.
            properties.addAll(Arrays.asList(added));
            return this;
        }

        public StateDefinition create() { return new StateDefinition(owner, properties); }
    }
}
