// Stand-in for the Minecraft server: loads one plug-in and plays typed lines as its players' actions.
package org.bukkit;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.function.Predicate;
import net.md_5.bungee.api.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final BukkitScheduler scheduler = new BukkitScheduler();
    final ServicesManager services = new ServicesManager();
    final CommandSender console = new CommandSender() {
        @Override public void sendMessage(String message) { print("[console] " + message); }
        @Override public boolean hasPermission(String permission) { return true; }
    };
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PrintStream out;
    private JavaPlugin plugin;

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        // Only the one jar named by the first argument is loaded, whereas Bukkit loads every
        // plug-in jar in its plugins folder.
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.run(line);
            } catch (RuntimeException ex) {
                ex.printStackTrace(System.out);
            }
        }
        server.stop();
    }

    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws IOException, ReflectiveOperationException {
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            Map<?, ?> description = new Yaml().load(in);
            plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
            plugin.init(description, pluginsFolder);
        }
        // Bukkit calls onLoad before onEnable; this stub never calls onLoad.
        plugin.onEnable();
        return plugin;
    }

    /**
     * Only onDisable runs here; when Bukkit disables a plug-in, it also cancels its tasks and
     * unregisters its listeners and services.
     */
    public void stop() { plugin.onDisable(); }
    public PluginManager getPluginManager() { return pluginManager; }
    public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    public void print(String line) { out.println(ChatColor.stripColor(line)); }
    Player find(Predicate<Player> test) { return players.values().stream().filter(test).findFirst().orElse(null); }

    public void run(String line) {
        String[] words = line.trim().split(" +");
        String rest = line.trim().substring(words[0].length()).trim();
        switch (words[0]) {
            case "" -> { }
            case "join" -> {
                players.put(words[1], new Player(this, words[1], Arrays.asList(words).subList(2, words.length)));
                pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
            }
            case "quit" -> {
                pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
                players.remove(words[1]).look(); // what a server saves with the player
            }
            case "tick" -> {
                // Scheduler time moves only on typed tick lines, where a Bukkit server ticks by
                // itself about 20 times a second.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    scheduler.tick();
                }
            }
            case "console" -> command(console, rest, null);
            default -> act(player(words[0]), words, rest);
        }
    }

    private void act(Player player, String[] words, String rest) {
        String verb = words.length > 1 ? words[1] : "";
        String argument = rest.substring(verb.length()).trim();
        PlayerInventory inventory = player.getInventory();
        switch (verb.startsWith("/") ? "/" : verb) {
            case "/" -> command(player, rest, null);
            case "tab" -> command(player, argument, player.getName());
            case "chat" -> {
                // The chat event fires on the calling thread, although Bukkit fires player chat
                // off the main thread.
                if (report(player, verb, new AsyncPlayerChatEvent(player, argument))) {
                    getOnlinePlayers().forEach(online -> online.sendMessage("<" + player.getName() + "> " + argument));
                    console.sendMessage("<" + player.getName() + "> " + argument);
                }
            }
            case "give" -> add(player, argument);
            case "hold" -> inventory.setHeldItemSlot(Integer.parseInt(argument) - 1);
            case "use" -> report(player, verb, argument.isEmpty()
                    ? new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, inventory.getItemInMainHand(), null)
                    : new PlayerInteractEntityEvent(player, player(argument), EquipmentSlot.HAND));
            case "step" -> report(player, verb, new PlayerInteractEvent(player, Action.PHYSICAL, null, new Block(Material.FARMLAND)));
            case "break" -> report(player, verb, new BlockBreakEvent(player));
            case "place" -> report(player, verb, new BlockPlaceEvent(player));
            case "move" -> {
                Location to = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                if (report(player, verb, new PlayerMoveEvent(player, player.getLocation(), to))) {
                    player.teleport(to);
                }
            }
            case "drop" -> {
                if (report(player, verb, new PlayerDropItemEvent(player))) {
                    inventory.setItem(inventory.getHeldItemSlot(), null);
                }
            }
            case "pickup" -> {
                if (report(player, verb, new EntityPickupItemEvent(player))) {
                    add(player, argument);
                }
            }
            case "die" -> {
                List<ItemStack> drops = new ArrayList<>(Arrays.stream(inventory.getContents()).filter(Objects::nonNull).toList());
                pluginManager.callEvent(new PlayerDeathEvent(player, drops));
                print(player.getName() + " drops: " + drops.size());
                // The inventory is always cleared here, while Bukkit keeps it when the death event
                // asks to.
                inventory.clear();
            }
            case "respawn" -> pluginManager.callEvent(new PlayerRespawnEvent(player));
            case "click" -> report(player, verb, new InventoryClickEvent(player.getOpenInventory()));
            case "drag" -> report(player, verb, new InventoryDragEvent(player.getOpenInventory()));
            case "close" -> player.closeInventory();
            case "look" -> player.look();
            default -> throw new IllegalArgumentException("Unknown action: " + verb);
        }
    }

    /** With tabFor, prints the completions of the last argument instead of running the command. */
    private void command(CommandSender sender, String typed, String tabFor) {
        String[] parts = typed.replaceFirst("^/", "").split(" +");
        PluginCommand command = plugin.getCommand(parts[0].toLowerCase(Locale.ROOT));
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        if (tabFor != null) {
            print(tabFor + " tab: " + (command == null ? "" : String.join(" ", command.tabComplete(sender, parts[0], args.length == 0 ? new String[] {""} : args))));
        } else if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, parts[0], args);
        }
    }

    private boolean report(Player player, String verb, Event event) {
        pluginManager.callEvent(event);
        print(player.getName() + " " + verb + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
        return !event.isCancelled();
    }

    private void add(Player player, String material) {
        ItemStack item = new ItemStack(Objects.requireNonNull(Material.matchMaterial(material), "Unknown material"));
        // Only slots 0 to 35 are tried, and a new stack never merges with a matching one as
        // Bukkit's addItem would.
        for (int slot = 0; slot < 36; slot++) {
            if (player.getInventory().getItem(slot) == null) {
                player.getInventory().setItem(slot, item);
                return;
            }
        }
    }

    private Player player(String name) {
        return Objects.requireNonNull(players.get(name), () -> "No such player online: " + name);
    }
}
