// Stand-in for the v1_15_R1 server internals that nms/ reaches.
package net.minecraft.server.v1_15_R1;

public class DimensionManager
{
    public static final DimensionManager OVERWORLD = new DimensionManager();
    public static final DimensionManager NETHER = new DimensionManager();
    public static final DimensionManager THE_END = new DimensionManager();
}
