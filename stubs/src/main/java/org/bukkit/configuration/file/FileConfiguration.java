// Stand-in for the Bukkit API: called members only.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.MemorySection;

/**
 * Has no loading; Bukkit's FileConfiguration also loads from a file, a reader or a string.
 */
public abstract class FileConfiguration extends MemorySection
{
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    protected FileConfiguration(Map<String, Object> values)
    {
        super(values);
    }

    public FileConfigurationOptions options()
    {
        return options;
    }

    /**
     * Takes only a FileConfiguration and shares its value map; Bukkit accepts any Configuration
     * and rejects null.
     */
    public void setDefaults(FileConfiguration defaults)
    {
        this.defaults = defaults.values;
    }

    /** Writes the values, and with options().copyDefaults(true) the defaults that they lack. */
    public void save(File file) throws IOException
    {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public abstract String saveToString();
}
