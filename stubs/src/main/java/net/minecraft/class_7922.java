package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.21.1's DefaultedRegistry (class_7922): ids both ways, a default entry. */
public class class_7922<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();
    private final class_2960 defaultId;

    public class_7922(String defaultId) { this.defaultId = class_2960.method_60654(defaultId); }

    /**
     * A repeated id overwrites here; Minecraft's registry refuses duplicates.
     */
    public T register(String id, T value) {
        byId.put(class_2960.method_60654(id), value);
        ids.put(value, class_2960.method_60654(id));
        return value;
    }

    public class_2960 method_10221(T value) { return ids.getOrDefault(value, defaultId); }

    public T method_10223(class_2960 id) { return byId.getOrDefault(id, byId.get(defaultId)); }

    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
