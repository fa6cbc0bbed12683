// Stand-in for the Spigot server: CraftBukkit's CraftServer, whose version classes
// org.bukkit.craftbukkit.<version>.CraftServer extend this body, and the server's main loop. It loads one plugin
// from its plugin.yml, calls onLoad and onEnable, binds the server connection on loopback (after the plugin is
// enabled when late-bind is on, before when it is off), ticks 20 times a second on its main thread and takes
// console lines; the same actions are methods that the tests call. main() runs it from the command line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.logging.log4j.LogManager;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.spigotmc.SpigotConfig;
import org.spigotmc.event.player.PlayerSpawnLocationEvent;

import com.mojang.authlib.GameProfile;

public abstract class StandInServer implements Server {
    static final org.apache.logging.log4j.Logger LOG = LogManager.getLogger("Minecraft");
    private static final List<String> ACTIONS = Arrays.asList("break", "place", "interact", "drop");
    private static final World world = new World("world", 0.5, 64, 0.5); // the same worlds across restarts
    private static final World nether = new World("world_nether", 0.5, 64, 0.5);
    private final Logger logger = Logger.getLogger("Minecraft");
    private final File dir;
    private final boolean onlineMode;
    final Mojang mojang = new Mojang();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final Map<String, StandInPlayer> players = new ConcurrentHashMap<>();
    private final Map<UUID, StandInPlayer> lastSeen = new ConcurrentHashMap<>();
    private final Map<String, Object> permissionDefaults = new ConcurrentHashMap<>();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private final BlockingQueue<Runnable> mainQueue = new LinkedBlockingQueue<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            LOG.info(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private Internals internals;
    private JavaPlugin plugin;
    private int port;
    private volatile boolean running = true;
    private Thread mainThread;

    protected StandInServer(File dir, boolean onlineMode) {
        this.dir = dir;
        this.onlineMode = onlineMode;
    }

    /** This version's net.minecraft.server.MinecraftServer. */
    protected abstract Internals internals();

    /** Starts the server of that version in dir with the plugin at pluginPath (a jar or classes folder, then more). */
    public static StandInServer start(String version, File dir, boolean onlineMode, int port, File... pluginPath)
        throws Exception {
        StandInServer server = (StandInServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer")
            .getConstructor(File.class, boolean.class).newInstance(dir, onlineMode);
        CompletableFuture<Void> ready = new CompletableFuture<>();
        server.mainThread = new Thread(() -> server.run(pluginPath, port, ready), "Server thread");
        server.mainThread.start();
        ready.get(60, TimeUnit.SECONDS);
        return server;
    }

    private void run(File[] pluginPath, int port, CompletableFuture<Void> ready) {
        try {
            Bukkit.setServer(this);
            mojang.start();
            internals = internals();
            plugin = load(pluginPath);
            plugin.onLoad();
            if (!SpigotConfig.lateBind) {
                bind(port);
            }
            pluginManager.enablePlugin(plugin);
            if (SpigotConfig.lateBind) {
                bind(port);
            }
            ready.complete(null);
        } catch (Throwable e) {
            running = false;
            ready.completeExceptionally(e);
        }
        long nextTick = System.nanoTime();
        while (running) {
            long wait;
            while ((wait = nextTick - System.nanoTime()) > 0) {
                try {
                    Runnable task = mainQueue.poll(wait, TimeUnit.NANOSECONDS);
                    if (task != null) {
                        task.run();
                    }
                } catch (InterruptedException e) {
                    running = false;
                }
            }
            nextTick += 50_000_000L;
            scheduler.mainThreadHeartbeat();
            internals.connection().tick();
        }
        if (plugin != null) {
            pluginManager.disablePlugin(plugin);
        }
        if (internals != null) {
            internals.connection().stop();
        }
        mojang.stop();
        LOG.info("Server stopped");
    }

    private JavaPlugin load(File[] pluginPath) throws Exception {
        URL[] urls = new URL[pluginPath.length];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = pluginPath[i].toURI().toURL();
        }
        URLClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        for (Map.Entry<String, Map<String, Object>> permission : description.getPermissions().entrySet()) {
            Object byDefault = permission.getValue().get("default");
            permissionDefaults.put(permission.getKey(), byDefault == null ? "op" : byDefault);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(dir, "plugins/" + description.getName()));
        LOG.info("Loading " + description.getName());
        return plugin;
    }

    private void bind(int port) throws Exception {
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = socket.getLocalPort();
            }
        }
        this.port = port;
        internals.connection().a(InetAddress.getLoopbackAddress(), port);
    }

    /** Runs the task on the main thread and gives its result. */
    private <T> T onMain(Callable<T> task) throws Exception {
        if (Thread.currentThread() == mainThread) {
            return task.call();
        }
        FutureTask<T> future = new FutureTask<>(task);
        mainQueue.add(future);
        return future.get(30, TimeUnit.SECONDS);
    }

    /** A login accepted by the server's login listener: the player spawns and joins. */
    public void join(GameProfile profile, Link link) {
        InetSocketAddress address = (InetSocketAddress) link.getSocketAddress();
        StandInPlayer last = lastSeen.get(profile.getId());
        StandInPlayer player = new StandInPlayer(this, profile, address, link,
            last == null ? new PlayerInventory() : last.getInventory());
        Location at = last == null ? world.getSpawnLocation() : last.getLocation();
        PlayerSpawnLocationEvent spawn = new PlayerSpawnLocationEvent(player, at);
        pluginManager.callEvent(spawn);
        player.location = spawn.getSpawnLocation().clone();
        players.put(profile.getName(), player);
        lastSeen.put(profile.getId(), player);
        LOG.info(profile.getName() + "[" + address + "] logged in with UUID " + profile.getId());
        pluginManager.callEvent(new PlayerJoinEvent(player));
        link.send(new Wire.Success());
    }

    /** A client logs in as name from ip; gives the kick message, or null when the player joined. */
    public String connect(String name, String ip, boolean withAccount) throws Exception {
        return Client.login(this, port, name, ip, withAccount);
    }

    /** The player types a line: a command when it starts with '/', else chat. Gives whether it went through. */
    public boolean say(String name, String text) throws Exception {
        StandInPlayer player = getPlayer(name);
        if (!text.startsWith("/")) {
            AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(true, player, text);
            pluginManager.callEvent(chat);
            if (!chat.isCancelled()) {
                LOG.info("<" + name + "> " + text);
            }
            return !chat.isCancelled();
        }
        return onMain(() -> {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
            pluginManager.callEvent(event);
            if (event.isCancelled()) {
                return false;
            }
            LOG.info(name + " issued server command: " + text);
            if (!commandMap.dispatch(player, text.substring(1))) {
                player.sendMessage("Unknown command. Type \"/help\" for help.");
            }
            return true;
        });
    }

    public void move(String name, double x, double y, double z) throws Exception {
        move(name, new Location(world, x, y, z));
    }

    public void move(String name, Location location) throws Exception {
        onMain(() -> getPlayer(name).teleport(location));
    }

    /** The player breaks, places, interacts or drops; gives whether it went through. */
    public boolean act(String name, String action) throws Exception {
        StandInPlayer player = getPlayer(name);
        return onMain(() -> {
            PlayerAction event = action.equals("break") ? new BlockBreakEvent(player)
                : action.equals("place") ? new BlockPlaceEvent(player)
                : action.equals("interact") ? new PlayerInteractEvent(player) : new PlayerDropItemEvent(player);
            pluginManager.callEvent(event);
            return !event.isCancelled();
        });
    }

    public void quit(String name) throws Exception {
        StandInPlayer player = getPlayer(name);
        onMain(() -> {
            players.remove(name);
            player.link.channel.close();
            return null;
        });
        LOG.info(name + " left the game");
    }

    public void op(String name) {
        ops.add(name);
    }

    public void stop() throws InterruptedException {
        running = false;
        if (Thread.currentThread() != mainThread) {
            mainThread.join();
        }
    }

    /** Runs one console line: connect, player lines, quit, op, stop. */
    public void console(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "connect":
                String ip = words.length > 2 && !words[2].equals("noaccount") ? words[2] : "127.0.0.1";
                connect(words[1], ip, !line.trim().endsWith(" noaccount"));
                return;
            case "quit":
                quit(words[1]);
                return;
            case "op":
                op(words[1]);
                return;
            case "stop":
                stop();
                return;
            default:
        }
        if (words.length == 5 && words[1].equals("move")) {
            move(words[0], Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        } else if (words.length == 2 && ACTIONS.contains(words[1])) {
            LOG.info(words[0] + " " + words[1] + (act(words[0], words[1]) ? ": done" : ": cancelled"));
        } else {
            say(words[0], line.trim().substring(words[0].length()).trim());
        }
    }

    boolean hasPermission(String name, String permission) {
        boolean op = ops.contains(name);
        switch (String.valueOf(permissionDefaults.getOrDefault(permission, "op")).toLowerCase()) {
            case "true":
                return true;
            case "false":
                return false;
            case "not op":
            case "notop":
                return !op;
            default:
                return op;
        }
    }

    public StandInPlayer getPlayer(String name) {
        StandInPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    boolean isOnline(StandInPlayer player) {
        return players.get(player.getName()) == player;
    }

    String version() {
        String name = getClass().getPackage().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** CraftBukkit's CraftServer gives its command map publicly, and plugins reach it by reflection. */
    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public boolean getOnlineMode() {
        return onlineMode;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return Collections.unmodifiableCollection(new ArrayList<>(players.values()));
    }

    @Override
    public List<World> getWorlds() {
        return Arrays.asList(world, nether);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Command line: plugin jar or classes folder, version, then --late-bind, --online-mode, --port N. */
    public static void main(String[] args) throws Exception {
        List<String> options = Arrays.asList(args);
        SpigotConfig.lateBind = options.contains("--late-bind");
        int port = options.indexOf("--port");
        StandInServer server = start(args[1], new File("."), options.contains("--online-mode"),
            port < 0 ? 25565 : Integer.parseInt(args[port + 1]), new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (server.running && (line = in.readLine()) != null) {
            try {
                if (!line.trim().isEmpty()) {
                    server.console(line);
                }
            } catch (Exception e) {
                server.logger.log(Level.WARNING, "Console line failed: " + line, e);
            }
        }
        server.stop();
    }
}
