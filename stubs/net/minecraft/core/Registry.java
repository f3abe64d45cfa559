// Stand-in for Minecraft: named entries in registration order.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Registry<T> implements Iterable<T> {

    private final Map<String, T> byName = new LinkedHashMap<>();

    public <V extends T> V register(String name, V value) {
        byName.put(name, value);
        return value;
    }

    /** The entry of that name, or null. */
    public T getValue(String name) {
        return byName.get(name);
    }

    public String getKey(T value) {
        return byName.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    @Override
    public Iterator<T> iterator() {
        return byName.values().iterator();
    }
}
