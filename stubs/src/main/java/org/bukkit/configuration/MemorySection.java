// Stand-in for the Bukkit API: called members only.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Values in nested maps, addressed by paths such as "a.b"; a value missing here is looked up in the defaults. */
public class MemorySection implements ConfigurationSection
{
    protected final Map<String, Object> values;
    protected Map<String, Object> defaults;

    protected MemorySection(Map<String, Object> values)
    {
        this.values = values;
    }

    private static Object find(Object node, String path)
    {
        for (String key : path.split("\\."))
        {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @Override
    public boolean contains(String path)
    {
        return get(path) != null;
    }

    @Override
    public Object get(String path)
    {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void set(String path, Object value)
    {
        String[] keys = path.split("\\.");
        Map<String, Object> node = values;
        for (int i = 0; i < keys.length - 1; i++)
        {
            // A non-map value already at a middle key makes this cast fail with
            // ClassCastException; Bukkit replaces such a value with a new section.
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        // A null value is stored as an entry here, where Bukkit removes the key.
        node.put(keys[keys.length - 1], value);
    }

    @Override
    public boolean getBoolean(String path)
    {
        return Boolean.TRUE.equals(get(path));
    }

    @Override
    public int getInt(String path)
    {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public List<String> getStringList(String path)
    {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List)
        {
            for (Object item : (List<?>) value)
            {
                // Every item is kept here, null and maps included, through String.valueOf; Bukkit
                // keeps only strings and primitive wrappers.
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path)
    {
        Object value = get(path);
        // Each call wraps the map in a new section without defaults. A map found only in the
        // defaults comes back as a view over the defaults' own map, where Bukkit creates an empty
        // section at the path.
        return value instanceof Map ? new MemorySection((Map<String, Object>) value) : null;
    }
}
