// Stand-in for the Bukkit API: called members only.
package org.bukkit;

import java.io.File;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;

/**
 * Declares only the methods listed; Bukkit's World has many more.
 */
public interface World
{
    String getName();

    Environment getEnvironment();

    WorldType getWorldType();

    boolean canGenerateStructures();

    long getSeed();

    ChunkGenerator getGenerator();

    boolean isAutoSave();

    void setAutoSave(boolean value);

    File getWorldFolder();

    Location getSpawnLocation();

    List<Player> getPlayers();

    void loadChunk(int x, int z);

    enum Environment
    {
        /**
         * Bare constants here; Bukkit's Environment also carries a numeric id, read with getId.
         */
        NORMAL, NETHER, THE_END
    }
}
