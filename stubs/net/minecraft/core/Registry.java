// Stand-in for Minecraft: named entries in registration order.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Registry<T> implements Iterable<T> {

    private final Map<String, T> byName = new LinkedHashMap<>();

    public <V extends T> V register(String name, V value) {
        // A repeated name overwrites here; Minecraft rejects duplicate keys.
        byName.put(name, value);
        return value;
    }

    public T getValue(String name) { return byName.get(name); }

    @Override
    public Iterator<T> iterator() { return byName.values().iterator(); }
}
