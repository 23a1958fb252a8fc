/*
 * Base for the boss tests. Before each test it resets the plugin's static state, starts a server
 * in a temp folder with the plugin loaded, and joins op Alex and plain Bob. After each test it
 * stops the server and restores the default time zone. Helpers move time by ticks or a shifted
 * clock, capture stdout, set the spawn, find bosses by metadata tag and retry actions whose
 * outcome varies.
 */
package selvarix.dev.bossing;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.LocalTime;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import selvarix.dev.bossing.boss.bossutils.KillBoss;
import selvarix.dev.bossing.events.GleamEyesEvent;
import selvarix.dev.bossing.events.PlayerBossWakeUp;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the plug-in loaded from plugin.yml, an op Alex and a plain Bob. */
abstract class ServerTest {
    @TempDir
    File root;
    Server server;
    Bossing plugin;
    Player alex;
    Player bob;
    /**
     * The zone is saved because atClock changes the JVM-wide default, and stop puts it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @BeforeEach
    void start() throws Exception {
        // Static maps and counters outlive a server, so they are reset before it starts. Otherwise
        // a test would see the previous test's scores, bars or phase counters.
        Bossing.scores.clear();
        Bossing.bossBar.clear();
        PlayerBossWakeUp.setCtr(0);
        PlayerBossWakeUp.stopTeleport = 0;
        KillBoss.setCheck(0);
        GleamEyesEvent.morph = 0;
        restart();
        alex = server.join("Alex", true);
        bob = server.join("Bob", false);
    }

    @AfterEach
    void stop() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    void restart() throws Exception {
        // The old server is stopped first so its timers end. The new Server on the same root then
        // reads the files the old one wrote.
        if (server != null) {
            server.stop();
        }
        server = new Server(root);
        plugin = (Bossing) server.loadPlugin(getClass().getClassLoader());
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.getScheduler().tick();
        }
    }

    /** Shifts the default time zone so that now reads h:m:s (plus 0.1 s), then runs one tick. */
    void atClock(int h, int m, int s) {
        // Milliseconds since UTC midnight.
        long now = System.currentTimeMillis() % 86_400_000L;
        // Computes the offset that makes local time read h:m:s plus 100 ms, and adding two days
        // keeps the remainder positive. For example, at 10:00 UTC with a target of 3:55, the
        // result is 64,500,100 ms, which is 17:55:00.1.
        long offset = (LocalTime.of(h, m, s).toSecondOfDay() * 1000L + 100 - now + 86_400_000L * 2) % 86_400_000L;
        // Offsets over 12 hours are moved down by a day so the zone stays within about ±12 h. A
        // SimpleTimeZone built from an offset alone has no daylight saving.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43_200_000L ? offset - 86_400_000L : offset), "test"));
        tick(1);
    }

    /** Runs the action and returns what the server printed meanwhile. */
    static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Output is caught only if it is written through System.out while it is swapped.
        System.setOut(new PrintStream(log, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return log.toString();
    }

    /** Saves Alex's spot (3, 64, 3) as the spawn location. */
    Block setSpawn() {
        alex.teleport(new Location(server.getWorld("world"), 3, 64, 3));
        server.dispatchCommand(alex, "boss set");
        // This is the block at Alex's feet, where the egg appears.
        return server.getWorld("world").getBlockAt(3, 64, 3);
    }

    LivingEntity boss(String tag) {
        for (LivingEntity entity : server.getWorld("world").getLivingEntities()) {
            if (entity.hasMetadata(tag)) {
                return entity;
            }
        }
        return null;
    }

    /** Wakes bosses from the egg until the one with this tag comes. */
    LivingEntity wake(String tag) {
        Block egg = setSpawn();
        repeat(() -> {
            // Each try first clears any boss, so only one is present. It then puts the egg back,
            // clicks it and waits the 100-tick wake-up.
            server.dispatchCommand(alex, "boss kill");
            egg.setType(Material.DRAGON_EGG);
            server.click(alex, egg);
            tick(100);
        }, () -> boss(tag) != null);
        return boss(tag);
    }

    /** Repeats the action until the outcome shows, at most 200 times. */
    static void repeat(Runnable action, BooleanSupplier outcome) {
        // Capped at 200 tries, so an outcome that never comes fails the test instead of hanging.
        for (int i = 0; i < 200; i++) {
            action.run();
            if (outcome.getAsBoolean()) {
                return;
            }
        }
        fail("the outcome never showed");
    }

    static String last(Player player) {
        List<String> messages = player.getMessages();
        // Returns an empty string when there are no messages, so a comparison fails normally
        // instead of throwing.
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
    }

    static boolean got(Player player, String text) {
        return player.getMessages().stream().anyMatch(m -> m.contains(text));
    }
}
