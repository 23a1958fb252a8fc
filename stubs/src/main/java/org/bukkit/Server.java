// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** The stand-in server: one world "world", its players, the plug-ins loaded from plugin.yml, commands, events and ticks. */
public class Server {
    private final File root;
    private final World world = new World("world");
    private final List<Player> players = new ArrayList<>();
    private final List<BossBar> bars = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    /** Plug-in data goes to root/plugins/NAME/. */
    public Server(File root) {
        this.root = root;
        Bukkit.setServer(this);
    }

    /** Reads plugin.yml through the loader, creates its main class, registers its commands and permissions, enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IOException("No plugin.yml");
            }
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        // Only each command's name and usage are read. Its aliases and permission from plugin.yml
        // are ignored, whereas the server registers the aliases and refuses senders lacking that
        // permission before calling the executor.
        for (Map.Entry<String, Map<String, Object>> command : section(description, "commands").entrySet()) {
            Object usage = command.getValue() == null ? null : command.getValue().get("usage");
            commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getKey(), usage == null ? "/" + command.getKey() : usage.toString()));
        }
        for (Map.Entry<String, Map<String, Object>> permission : section(description, "permissions").entrySet()) {
            permissionDefaults.put(permission.getKey(), String.valueOf(permission.getValue().get("default")));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(root, "plugins/" + name), loader);
        plugins.add(plugin);
        log("Enabling " + name);
        // The server calls onLoad before onEnable, but here only onEnable runs.
        plugin.onEnable();
        return plugin;
    }

    /** A plugin.yml section of named entries, empty when absent. */
    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> section(Map<String, Object> description, String key) {
        Object section = description.get(key);
        return section == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) section;
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            log("Disabling " + plugin.getName());
            plugin.onDisable();
        }
        plugins.clear();
    }

    public void log(String line) {
        System.out.println(line);
    }

    /** The default of a permission that plugin.yml declares ("op", "true", "false", "not op"); op for any other. */
    public String getPermissionDefault(String permission) {
        return permissionDefaults.getOrDefault(permission, "op");
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs a command by its first word; false from the executor sends its usage, an exception an internal error. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", words[0]));
            }
            return true;
        } catch (RuntimeException e) {
            log("Unhandled exception executing command '" + commandLine + "'");
            e.printStackTrace(System.out);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public List<World> getWorlds() {
        return Collections.singletonList(world);
    }

    /**
     * Only an exact, case-sensitive match of "world" is found, while CraftServer looks world names
     * up case-insensitively.
     */
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bar = new BossBar(title, color, style);
        bars.add(bar);
        return bar;
    }

    public List<BossBar> getBossBars() {
        return bars;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    /**
     * This matches only a whole name, ignoring case. The server's getPlayer(String) also returns
     * the closest online player whose name starts with the given text.
     */
    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        for (Player player : players) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public void broadcastMessage(String message) {
        log(message);
        for (Player player : players) {
            player.sendMessage(message);
        }
    }

    /** A player joins at 0, 64, 0 of the world. */
    public Player join(String name, boolean op) {
        Player player = new Player(name, op);
        world.addEntity(player, new Location(world, 0, 64, 0));
        players.add(player);
        log(name + " joined the game");
        return player;
    }

    /** A right-click on a block. */
    public void click(Player player, Block block) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block);
        pluginManager.callEvent(event);
        log(player.getName() + " clicked " + block.getType() + (event.isCancelled() ? " (cancelled)" : ""));
    }

    /** A melee hit by a player or a mob. */
    public void hit(Entity damager, Entity victim, double damage) {
        damage(new EntityDamageByEntityEvent(damager, victim, EntityDamageEvent.DamageCause.ENTITY_ATTACK, damage));
    }

    /** An arrow shot by the player or mob that hits the victim. */
    public void shoot(LivingEntity shooter, Entity victim, double damage) {
        Arrow arrow = new Arrow();
        arrow.teleport(shooter.getLocation());
        arrow.setShooter(shooter);
        damage(new EntityDamageByEntityEvent(arrow, victim, EntityDamageEvent.DamageCause.PROJECTILE, damage));
    }

    public void fall(Entity victim, double damage) {
        damage(new EntityDamageEvent(victim, EntityDamageEvent.DamageCause.FALL, damage));
    }

    /** Fires the event; unless cancelled, health falls by its final damage, and at 0 the entity dies. */
    private void damage(EntityDamageEvent event) {
        pluginManager.callEvent(event);
        if (event.isCancelled() || !(event.getEntity() instanceof LivingEntity)) {
            log("damage to " + event.getEntity().getName() + (event.isCancelled() ? " cancelled" : " ignored"));
            return;
        }
        LivingEntity victim = (LivingEntity) event.getEntity();
        Entity damager = event instanceof EntityDamageByEntityEvent ? ((EntityDamageByEntityEvent) event).getDamager() : null;
        if (damager instanceof Arrow) {
            damager = (Entity) ((Arrow) damager).getShooter();
        }
        if (damager instanceof Player) {
            victim.setKiller((Player) damager);
        }
        double health = Math.max(0, victim.getHealth() - event.getFinalDamage());
        log(victim.getName() + " took " + event.getFinalDamage() + " damage, health " + health + "/" + victim.getMaxHealth());
        if (health > 0) {
            victim.setHealth(health);
            return;
        }
        // Only a dying player gets an EntityDeathEvent, a plain one rather than the server's
        // PlayerDeathEvent, and it respawns at once with full health where it stands. A mob just
        // drops to 0 health and stays in the world with no event, unlike the server, which fires
        // EntityDeathEvent for it and removes it.
        if (victim instanceof Player) {
            pluginManager.callEvent(new EntityDeathEvent(victim, 5));
            victim.setHealth(victim.getMaxHealth());
            log(victim.getName() + " died and respawned");
        } else {
            victim.setHealth(0);
        }
    }
}
