// Stand-in for the Bukkit API: called members only.
package org.bukkit;

public enum WorldType
{
    /**
     * Bukkit's enum has further types, such as CUSTOMIZED, missing here.
     */
    NORMAL, FLAT, LARGE_BIOMES, AMPLIFIED
}
