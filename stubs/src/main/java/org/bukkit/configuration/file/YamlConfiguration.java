// Stand-in for the Bukkit API: called members only.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
    public YamlConfiguration()
    {
        super(new LinkedHashMap<>());
    }

    /**
     * Unlike Bukkit, which logs an unreadable file and returns an empty configuration, this stub
     * throws the IOException.
     */
    public static YamlConfiguration loadConfiguration(File file) throws IOException
    {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
        {
            return loadConfiguration(reader);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader)
    {
        YamlConfiguration config = new YamlConfiguration();
        Map<String, Object> map = new Yaml().load(reader);
        if (map != null) config.values.putAll(map);
        return config;
    }

    @Override
    public String saveToString()
    {
        Map<String, Object> map = new LinkedHashMap<>();
        if (options().copyDefaults() && defaults != null) map.putAll(defaults);
        map.putAll(values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(map);
    }
}
