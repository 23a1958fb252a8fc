// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;

/**
 * The console: java -jar server.jar PLUGIN.jar. Lines from standard input run on the main thread
 * between ticks (20 a second); end of input stops the server like "stop".
 */
public final class Main {
    private static final String END = "\u0000end";

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("Usage: java -jar server.jar PLUGIN.jar");
            return;
        }
        Server server = new Server(new File("."));
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Main.class.getClassLoader());
        server.loadPlugin(loader);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (Exception e) {
                System.out.println("Console input closed: " + e);
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        long waitUntil = 0;
        while (true) {
            Thread.sleep(50);
            server.getScheduler().tick();
            while (server.getScheduler().getCurrentTick() >= waitUntil && !lines.isEmpty()) {
                String line = lines.poll();
                if (line == END || line.trim().equals("stop")) {
                    server.stop();
                    System.exit(0);
                }
                line = line.trim();
                if (line.startsWith("wait ")) {
                    waitUntil = server.getScheduler().getCurrentTick() + Long.parseLong(line.substring(5).trim());
                } else if (!line.isEmpty()) {
                    try {
                        run(server, line, line.split(" +"));
                    } catch (RuntimeException e) {
                        System.out.println("Cannot run '" + line + "': " + e);
                    }
                }
            }
        }
    }

    private static void run(Server server, String line, String[] w) {
        World world = server.getWorlds().get(0);
        Player player = server.getPlayer(w[0]);
        if (w[0].equals("join")) {
            server.join(w[1], w.length > 2 && w[2].equals("op"));
        } else if (w[0].equals("entities")) {
            for (Entity entity : world.getEntities()) {
                System.out.println(describe(entity));
            }
        } else if (w[0].equals("bars")) {
            for (BossBar bar : server.getBossBars()) {
                if (!bar.getPlayers().isEmpty()) {
                    System.out.println(bar);
                }
            }
        } else if (w[0].equals("inv")) {
            Player owner = server.getPlayer(w[1]);
            for (int slot = 0; slot < 36; slot++) {
                if (owner.getInventory().getItem(slot) != null) {
                    System.out.println(slot + ": " + owner.getInventory().getItem(slot));
                }
            }
        } else if (w[0].equals("block")) {
            System.out.println(world.getBlockAt(i(w[1]), i(w[2]), i(w[3])).getType());
        } else if (w[0].equals("setblock")) {
            world.getBlockAt(i(w[1]), i(w[2]), i(w[3])).setType(Material.valueOf(w[4].toUpperCase()));
        } else if (w[0].equals("fall")) {
            server.fall(entity(world, w[1]), Double.parseDouble(w[2]));
        } else if (player != null && w[1].startsWith("/")) {
            server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
        } else if (player != null && w[1].equals("tp")) {
            player.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
        } else if (player != null && w[1].equals("click")) {
            server.click(player, world.getBlockAt(i(w[2]), i(w[3]), i(w[4])));
        } else if (player != null && w[1].equals("hit")) {
            server.hit(player, entity(world, w[2]), Double.parseDouble(w[3]));
        } else if (player != null && w[1].equals("shoot")) {
            server.shoot(player, entity(world, w[2]), Double.parseDouble(w[3]));
        } else if (w.length == 4 && w[0].matches("\\d+") && w[1].equals("hit")) {
            server.hit(entity(world, w[0]), server.getPlayer(w[2]), Double.parseDouble(w[3]));
        } else if (w.length == 4 && w[0].matches("\\d+") && w[1].equals("shoot")) {
            server.shoot((LivingEntity) entity(world, w[0]), entity(world, w[2]), Double.parseDouble(w[3]));
        } else {
            server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private static int i(String number) {
        return (int) Math.floor(Double.parseDouble(number));
    }

    private static Entity entity(World world, String id) {
        for (Entity entity : world.getEntities()) {
            if (String.valueOf(entity.getEntityId()).equals(id)) {
                return entity;
            }
        }
        throw new IllegalArgumentException("no entity " + id);
    }

    private static String describe(Entity entity) {
        StringBuilder line = new StringBuilder("#" + entity.getEntityId() + " " + entity.getClass().getSimpleName() + " " + entity.getName());
        if (entity instanceof LivingEntity) {
            LivingEntity living = (LivingEntity) entity;
            line.append(" ").append(living.getHealth()).append("/").append(living.getMaxHealth());
            line.append(" tags=").append(entity.getMetadataKeys()).append(" attributes={");
            for (Attribute attribute : living.getAttributes().keySet()) {
                line.append(attribute).append("=").append(living.getAttribute(attribute).getBaseValue()).append(" ");
            }
            line.append("}");
        }
        line.append(" at ").append(entity.getLocation());
        if (entity instanceof Mob && ((Mob) entity).getTarget() != null) {
            line.append(" target=").append(((Mob) entity).getTarget().getName());
        }
        return line.toString();
    }
}
