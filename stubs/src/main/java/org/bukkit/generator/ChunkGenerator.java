// Stand-in for the Bukkit API: called members only.
package org.bukkit.generator;

public abstract class ChunkGenerator
{
}
