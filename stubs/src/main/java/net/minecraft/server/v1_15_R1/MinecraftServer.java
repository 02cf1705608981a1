// Stand-in for the v1_15_R1 server internals that nms/ reaches.
package net.minecraft.server.v1_15_R1;

import java.util.HashMap;
import java.util.Map;

public abstract class MinecraftServer
{
    // The server routes portals through it
    public final Map<DimensionManager, WorldServer> worldServer = new HashMap<>();
}
