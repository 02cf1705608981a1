// Stand-in for a server's world: a folder with a plain level.dat (seed, environment, type, structures) and region
// files for the chunks loaded; no blocks.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Properties;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;

public class StandInWorld implements World
{
    private final StandInServer server;
    private final String name;
    private final File folder;
    private final ChunkGenerator generator;
    private final long seed;
    private final Environment environment;
    private final WorldType type;
    private final boolean structures;
    private boolean autoSave = true;

    /** Loads the world from its folder's level.dat, or creates both from the creator's settings. */
    protected StandInWorld(StandInServer server, WorldCreator creator)
    {
        this.server = server;
        name = creator.name();
        folder = new File(name);
        generator = creator.generator();
        File file = new File(folder, "level.dat");
        Properties level = new Properties();
        try
        {
            if (file.exists())
            {
                try (Reader in = new FileReader(file))
                {
                    level.load(in);
                }
            }
            else
            {
                level.setProperty("seed", Long.toString(creator.seed()));
                level.setProperty("environment", creator.environment().name());
                level.setProperty("type", creator.type().name());
                level.setProperty("structures", Boolean.toString(creator.generateStructures()));
                folder.mkdirs();
                try (Writer out = new FileWriter(file))
                {
                    // Written as Java properties text, not as the NBT data of Bukkit's level.dat.
                    level.store(out, "level.dat of the stand-in server");
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        seed = Long.parseLong(level.getProperty("seed"));
        environment = Environment.valueOf(level.getProperty("environment"));
        type = WorldType.valueOf(level.getProperty("type"));
        structures = Boolean.parseBoolean(level.getProperty("structures"));
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public Environment getEnvironment()
    {
        return environment;
    }

    @Override
    public WorldType getWorldType()
    {
        return type;
    }

    @Override
    public boolean canGenerateStructures()
    {
        return structures;
    }

    @Override
    public long getSeed()
    {
        return seed;
    }

    @Override
    public ChunkGenerator getGenerator()
    {
        return generator;
    }

    @Override
    public boolean isAutoSave()
    {
        return autoSave;
    }

    @Override
    public void setAutoSave(boolean value)
    {
        autoSave = value;
    }

    @Override
    public File getWorldFolder()
    {
        return folder;
    }

    @Override
    public Location getSpawnLocation()
    {
        // A fixed point for every world, unlike Bukkit, which returns the spawn kept in the
        // world's data.
        return new Location(this, 0.5, 64, 0.5);
    }

    @Override
    public List<Player> getPlayers()
    {
        return server.getPlayers(this);
    }

    /** Generates the chunk into its region file, region/r.X.Z.mca with X = x >> 5 and Z = z >> 5. */
    @Override
    public void loadChunk(int x, int z)
    {
        File region = new File(folder, "region/r." + (x >> 5) + "." + (z >> 5) + ".mca");
        region.getParentFile().mkdirs();
        try
        {
            // Unlike Bukkit, no chunk is generated or held: each call appends a text line "x,z",
            // so loading a chunk again adds a duplicate line.
            Files.write(region.toPath(), (x + "," + z + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
