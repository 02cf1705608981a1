// Stand-in for the Bukkit API: called members only.
package org.bukkit;

public final class Bukkit
{
    private static Server server;

    private Bukkit()
    {
    }

    public static Server getServer()
    {
        return server;
    }

    /**
     * Replaces any server already set, whereas Bukkit's setServer throws once a server has been
     * set.
     */
    public static void setServer(Server server)
    {
        Bukkit.server = server;
    }

    public static boolean unloadWorld(String name, boolean save)
    {
        return server.unloadWorld(name, save);
    }

    public static World createWorld(WorldCreator creator)
    {
        return server.createWorld(creator);
    }
}
