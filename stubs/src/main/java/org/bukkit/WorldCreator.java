// Stand-in for the Bukkit API: called members only.
package org.bukkit;

import java.util.Random;

import org.bukkit.generator.ChunkGenerator;

/**
 * Unlike Bukkit's WorldCreator, this stub has no static name factory, no copy from another
 * WorldCreator and no createWorld method.
 */
public class WorldCreator
{
    private final String name;
    private long seed = new Random().nextLong();
    private World.Environment environment = World.Environment.NORMAL;
    private WorldType type = WorldType.NORMAL;
    private boolean generateStructures = true;
    private ChunkGenerator generator;
    private String generatorSettings = "";

    /**
     * Accepts a null name here; Bukkit's constructor rejects it with IllegalArgumentException.
     */
    public WorldCreator(String name)
    {
        this.name = name;
    }

    /** Takes the settings of an existing world. */
    public WorldCreator copy(World world)
    {
        // A null world fails here with NullPointerException; Bukkit's copy rejects it with
        // IllegalArgumentException.
        seed = world.getSeed();
        environment = world.getEnvironment();
        type = world.getWorldType();
        generateStructures = world.canGenerateStructures();
        generator = world.getGenerator();
        return this;
    }

    public String name()
    {
        return name;
    }

    public long seed()
    {
        return seed;
    }

    public WorldCreator seed(long seed)
    {
        this.seed = seed;
        return this;
    }

    public World.Environment environment()
    {
        return environment;
    }

    public WorldCreator environment(World.Environment environment)
    {
        this.environment = environment;
        return this;
    }

    public WorldType type()
    {
        return type;
    }

    public WorldCreator type(WorldType type)
    {
        this.type = type;
        return this;
    }

    public boolean generateStructures()
    {
        return generateStructures;
    }

    public WorldCreator generateStructures(boolean generate)
    {
        generateStructures = generate;
        return this;
    }

    public ChunkGenerator generator()
    {
        return generator;
    }

    public WorldCreator generator(ChunkGenerator generator)
    {
        this.generator = generator;
        return this;
    }

    public String generatorSettings()
    {
        return generatorSettings;
    }

    public WorldCreator generatorSettings(String generatorSettings)
    {
        this.generatorSettings = generatorSettings;
        return this;
    }
}
