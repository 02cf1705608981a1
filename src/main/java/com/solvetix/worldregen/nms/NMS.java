/*
 * Common method the version-specific classes implement to re-register a Bukkit world in the
 * server's dimension map.
 */
package com.solvetix.worldregen.nms;

import org.bukkit.World;

public interface NMS
{
    void rebuildDimension(World world);
}
