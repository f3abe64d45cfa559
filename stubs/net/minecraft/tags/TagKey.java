// Stand-in for Minecraft.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

public final class TagKey<T> {

    /**
     * This stub keeps members in the key; Minecraft's TagKey holds only a registry and a name.
     */
    private final Set<T> members = new HashSet<>();

    public void bind(T value) { members.add(value); }

    public boolean contains(T value) { return members.contains(value); }
}
