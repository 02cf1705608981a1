// Stand-in for the Bukkit API: called members only.
package org.bukkit.configuration;

import java.util.List;

public interface ConfigurationSection
{
    boolean contains(String path);

    Object get(String path);

    void set(String path, Object value);

    boolean getBoolean(String path);

    int getInt(String path);

    List<String> getStringList(String path);

    ConfigurationSection getConfigurationSection(String path);
}
