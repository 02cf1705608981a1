// Stand-in for a Bukkit server of 1.13 to 1.15 (CraftBukkit/Spigot); it is no Minecraft server. Started in a server
// folder, it reads server.properties, loads plugins/*.jar through their plugin.yml, loads or creates the three main
// worlds, enables the plug-ins, runs 20 ticks a second and reads console commands from stdin. The start argument
// (v1_13_R2 by default) names the version package whose CraftServer runs, with that version's server internals.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.PortalType;
import org.bukkit.Server;
import org.bukkit.TravelAgent;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCreatePortalEvent;
import org.bukkit.event.entity.EntityPortalEnterEvent;
import org.bukkit.event.entity.EntityPortalEvent;
import org.bukkit.event.entity.EntityPortalExitEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.event.world.PortalCreateEvent;
import org.bukkit.event.world.WorldUnloadEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public abstract class StandInServer implements Server, PluginManager, BukkitScheduler
{
    private static final Logger LOG = Logger.getLogger("Server");

    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Human> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private final BlockingQueue<String> console = new LinkedBlockingQueue<>();
    private final CommandSender consoleSender = new Sender("CONSOLE");
    private long tick;
    private int taskId;
    private World mainWorld;

    /** Makes the version's CraftWorld. */
    protected abstract World newWorld(WorldCreator creator);

    /** Puts a main world into the version's MinecraftServer.worldServer. */
    protected abstract void putDimension(World world);

    /** The world that MinecraftServer.worldServer names for this environment, loaded or not. */
    protected abstract World dimension(World.Environment environment);

    public static void main(String[] args) throws Exception
    {
        // Log lines, as "[LEVEL] [logger] message", and stack traces go to stdout
        System.setErr(System.out);
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        String version = args.length > 0 ? args[0] : "v1_13_R2";
        ((StandInServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").newInstance()).run();
    }

    private void run() throws Exception
    {
        Bukkit.setServer(this);
        LOG.info("Starting the stand-in server, " + getClass().getName());
        Properties properties = new Properties();
        File file = new File("server.properties");
        if (file.exists())
        {
            try (Reader in = new FileReader(file))
            {
                properties.load(in);
            }
        }
        if (properties.getProperty("level-name") == null)
        {
            properties.setProperty("level-name", "world");
            try (Writer out = new FileWriter(file))
            {
                properties.store(out, "Minecraft server properties");
            }
        }
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) loadPlugin(jar);

        String level = properties.getProperty("level-name");
        String[] suffixes = {"", "_nether", "_the_end"};
        for (World.Environment environment : World.Environment.values())
        {
            putDimension(createWorld(new WorldCreator(level + suffixes[environment.ordinal()]).environment(environment)));
        }
        mainWorld = getWorld(level);

        // Every plug-in is enabled after the worlds here; Bukkit also calls onLoad first and
        // enables plug-ins marked load: STARTUP before the worlds.
        for (JavaPlugin plugin : plugins)
        {
            LOG.info("Enabling " + plugin.getName());
            try
            {
                plugin.onEnable();
            }
            catch (Throwable e)
            {
                LOG.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
            }
        }
        LOG.info("Done! Type \"stop\" to stop the server");

        Thread reader = new Thread(() ->
        {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(console::add);
            console.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        while (true)
        {
            long start = System.currentTimeMillis();
            for (String line; (line = console.poll()) != null; ) dispatch(consoleSender, line);
            List<Runnable> due = tasks.remove(++tick);
            for (Runnable task : due == null ? new ArrayList<Runnable>() : due)
            {
                try
                {
                    task.run();
                }
                catch (Throwable e)
                {
                    LOG.log(Level.WARNING, "A scheduled task threw an exception", e);
                }
            }
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
    }

    @SuppressWarnings("unchecked")
    private void loadPlugin(File jar)
    {
        try
        {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
            Map<String, Object> description;
            try (InputStream in = loader.findResource("plugin.yml").openStream())
            {
                description = new Yaml().load(in);
            }
            String name = (String) description.get("name");
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
            plugin.init(this, name);
            Map<String, Map<String, Object>> pluginCommands = (Map<String, Map<String, Object>>) description.get("commands");
            if (pluginCommands != null)
            {
                // Only the usage is kept; aliases and the other command keys of plugin.yml that
                // Bukkit reads are ignored.
                pluginCommands.forEach((label, command) -> commands.put(label.toLowerCase(), new PluginCommand(command == null ? null : (String) command.get("usage"))));
            }
            plugins.add(plugin);
            LOG.info("Loading " + name + " " + description.get("version"));
        }
        catch (Exception e)
        {
            LOG.log(Level.SEVERE, "Could not load " + jar, e);
        }
    }

    private void dispatch(CommandSender sender, String line)
    {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) return;
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(words[0].toLowerCase());
        try
        {
            if (command != null) command.execute(sender, words[0], args);
            else if (sender == consoleSender) consoleVerb(words[0].toLowerCase(), args);
            else sender.sendMessage("Unknown command");
        }
        catch (RuntimeException e)
        {
            LOG.log(Level.WARNING, "Could not run '" + line + "'", e);
        }
    }

    private void consoleVerb(String verb, String[] args)
    {
        switch (verb)
        {
            case "stop":
                // Unlike Bukkit, this stub does not save the worlds on stop.
                for (JavaPlugin plugin : plugins) plugin.onDisable();
                LOG.info("Stopping the server");
                System.exit(0);
            case "join":
                players.put(args[0].toLowerCase(), new Human(args[0], world(args[1]).getSpawnLocation(), args.length > 2 ? world(args[2]).getName() : null));
                LOG.info(args[0] + " joined " + args[1]);
                break;
            case "as":
                dispatch(player(args[0]), String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
                break;
            case "block":
                dispatch(new Block(), String.join(" ", args));
                break;
            case "portal":
                portal(args[0], args[1].equalsIgnoreCase("overworld") ? World.Environment.NORMAL : World.Environment.valueOf(args[1].toUpperCase()));
                break;
            case "createportal":
                createPortal(world(args[0]), args[1].equalsIgnoreCase("end"));
                break;
            case "unload":
                LOG.info("Unloaded " + args[0] + ": " + unloadWorld(args[0], true));
                break;
            default:
                throw new IllegalArgumentException("unknown command");
        }
    }

    private World world(String name)
    {
        World world = getWorld(name);
        if (world == null) throw new IllegalArgumentException("no world " + name + " is loaded");
        return world;
    }

    private Human player(String name)
    {
        Human player = players.get(name.toLowerCase());
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    /**
     * A player, or a mob at the named world's spawn, walks into a portal to the given dimension; it leads to the
     * spawn of the world that MinecraftServer.worldServer names, or nowhere when that world is not loaded.
     */
    private void portal(String who, World.Environment target)
    {
        World destination = dimension(target);
        Location to = destination != null && worlds.containsValue(destination) ? destination.getSpawnLocation() : null;
        Human player = players.get(who.toLowerCase());
        LivingEntity entity = player != null ? player : new Mob(world(who).getSpawnLocation());
        Location from = entity.getLocation();
        callEvent(new EntityPortalEnterEvent(entity, from));
        if (player != null)
        {
            boolean end = target == World.Environment.THE_END || from.getWorld().getEnvironment() == World.Environment.THE_END;
            PlayerPortalEvent event = new PlayerPortalEvent(player, from, to, end ? TeleportCause.END_PORTAL : TeleportCause.NETHER_PORTAL);
            // Cancellation is not checked, while Bukkit skips the teleport for a cancelled
            // PlayerPortalEvent or EntityPortalEvent.
            callEvent(event);
            if (event.getTo() != null) player.teleport(event.getTo());
        }
        else if (to != null)
        {
            EntityPortalEvent event = new EntityPortalEvent(entity, from, to, new Agent());
            callEvent(event);
            entity.teleport(event.getTo());
            callEvent(new EntityPortalExitEvent(entity, from, event.getTo()));
        }
    }

    /** A portal is lit in the world; an End portal is first made by a living entity there. */
    private void createPortal(World world, boolean end)
    {
        if (end) callEvent(new EntityCreatePortalEvent(new Mob(world.getSpawnLocation()), PortalType.ENDER));
        callEvent(new PortalCreateEvent(world));
    }

    List<Player> getPlayers(World world)
    {
        List<Player> list = new ArrayList<>();
        for (Human player : players.values())
        {
            if (player.getWorld() == world) list.add(player);
        }
        return list;
    }

    @Override
    public World getWorld(String name)
    {
        return worlds.get(name.toLowerCase());
    }

    /** Returns the loaded world of that name, else loads it from its folder or creates it. */
    @Override
    public World createWorld(WorldCreator creator)
    {
        World world = getWorld(creator.name());
        if (world == null)
        {
            // Bukkit also fires WorldInitEvent and WorldLoadEvent for a new world; this stub fires
            // neither.
            world = newWorld(creator);
            worlds.put(creator.name().toLowerCase(), world);
            LOG.info("Preparing level \"" + creator.name() + "\" (" + world.getEnvironment() + ", seed " + world.getSeed() + ")");
        }
        return world;
    }

    /** Refuses the main world, a world with players in it and a name that is not loaded. */
    @Override
    public boolean unloadWorld(String name, boolean save)
    {
        World world = getWorld(name);
        if (world == null || world == mainWorld || !world.getPlayers().isEmpty()) return false;
        // The save flag is ignored, and a cancelled WorldUnloadEvent does not stop the unload as
        // it does in Bukkit.
        callEvent(new WorldUnloadEvent(world));
        worlds.remove(name.toLowerCase());
        return true;
    }

    @Override
    public PluginCommand getPluginCommand(String name)
    {
        return commands.get(name.toLowerCase());
    }

    @Override
    public PluginManager getPluginManager()
    {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler()
    {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin)
    {
        // The plug-in is ignored; Bukkit throws when it is not enabled and ties the handlers to
        // it.
        listeners.add(listener);
    }

    /** Runs each handler of this event's class, by priority; a handler's exception is logged. */
    @Override
    public void callEvent(Event event)
    {
        for (EventPriority priority : EventPriority.values())
        {
            for (Listener listener : listeners)
            {
                for (Method method : listener.getClass().getMethods())
                {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler == null || handler.priority() != priority || !Arrays.equals(method.getParameterTypes(), new Class<?>[] {event.getClass()})) continue;
                    try
                    {
                        method.invoke(listener, event);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        LOG.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + listener.getClass().getName(), e.getCause());
                    }
                }
            }
        }
    }

    /** Runs the task on the main thread after the delay in ticks, at least one. */
    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay)
    {
        // The plug-in is not checked; Bukkit refuses a plug-in that is not enabled.
        tasks.computeIfAbsent(tick + Math.max(1, delay), key -> new ArrayList<>()).add(task);
        return ++taskId;
    }

    /** The console, or a command block (named "@"); what they are sent is logged. */
    private static class Sender implements CommandSender
    {
        private final String name;

        Sender(String name)
        {
            this.name = name;
        }

        @Override
        public void sendMessage(String message)
        {
            LOG.info(name.equals("CONSOLE") ? message : name + " <- " + message);
        }

        @Override
        public String getName()
        {
            return name;
        }
    }

    private static class Block extends Sender implements BlockCommandSender
    {
        Block()
        {
            super("@");
        }
    }

    private static class Mob implements LivingEntity
    {
        private Location location;

        Mob(Location location)
        {
            this.location = location;
        }

        @Override
        public Location getLocation()
        {
            return location;
        }

        @Override
        public World getWorld()
        {
            return location.getWorld();
        }

        @Override
        public boolean teleport(Location location)
        {
            this.location = location;
            return true;
        }
    }

    /** A player: what it is sent and where it is moved are logged; its bed spawn is that of a world. */
    private class Human extends Mob implements Player
    {
        private final String name;
        private final String bedWorld;

        Human(String name, Location location, String bedWorld)
        {
            super(location);
            this.name = name;
            this.bedWorld = bedWorld;
        }

        @Override
        public String getName()
        {
            return name;
        }

        @Override
        public void sendMessage(String message)
        {
            LOG.info(name + " <- " + message);
        }

        @Override
        public Location getBedSpawnLocation()
        {
            World world = bedWorld == null ? null : StandInServer.this.getWorld(bedWorld);
            return world == null ? null : world.getSpawnLocation();
        }

        @Override
        public boolean teleport(Location to)
        {
            // No PlayerTeleportEvent is fired here, unlike Bukkit's teleport of a player.
            super.teleport(to);
            LOG.info(String.format("%s moved to [%s: %d, %d, %d]", name, to.getWorld().getName(), to.getBlockX(), to.getBlockY(), to.getBlockZ()));
            return true;
        }
    }

    private static class Agent implements TravelAgent
    {
        @Override
        public boolean getCanCreatePortal()
        {
            return true;
        }

        @Override
        public int getCreationRadius()
        {
            return 16;
        }

        @Override
        public int getSearchRadius()
        {
            return 128;
        }
    }
}
