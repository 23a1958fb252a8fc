/*
 * Drives the /boss command and the plugin's start and stop through ServerTest's server, using op
 * Alex and plain Bob. Each test dispatches a command line from a player or another sender. It then
 * checks chat messages, inventory slots, item text and NBT tags, or the config and data files
 * under the temp root. Some tests restart the server partway through to show what is kept on disk.
 */
package selvarix.dev.bossing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selvarix.dev.bossing.commands.BossCommand;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Jobs 1 to 9: start and stop, and the /boss commands. */
class BossCommandTest extends ServerTest {

    /**
     * Goes through the server's dispatcher, so the registered /boss executor is reached the same
     * way a typed command reaches it.
     */
    private void command(CommandSender sender, String line) {
        server.dispatchCommand(sender, line);
    }

    @Test
    void startWritesConfigRegistersAndRunsTheTimerUntilStop() throws Exception {
        // Start alone must already have written config.yml and bound /boss to BossCommand.
        assertTrue(new File(root, "plugins/Bossing/config.yml").isFile());
        assertTrue(server.getPluginCommand("boss").getExecutor() instanceof BossCommand);
        setSpawn();
        // At 3:55 with a spawn set, Bob gets the five-minute warning, which shows the clock timer
        // is running after start.
        atClock(3, 55, 0);
        assertEquals(Core.translate("&7The &6&lBoss Egg &7will spawn in &65 &7minutes."), last(bob));

        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stdout is captured during the restart because the lagg clear dispatch only shows as an
        // "Unknown command" line printed there. The finally block restores the stream even if
        // restart throws.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            restart();
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString("UTF-8").contains("Unknown command"), "lagg clear is dispatched");
        Player cy = server.join("Cy", false);
        tick(1);
        server.stop();
        // Cy's message count is taken after stop. Moving to 3:59 would otherwise bring the
        // one-minute warning, so an unchanged count shows the timer was cancelled.
        int told = cy.getMessages().size();
        atClock(3, 59, 0);
        assertEquals(told, cy.getMessages().size(), "the timer is cancelled on stop");
    }

    @Test
    void bossAloneSendsTheEightHelpLines() {
        command(alex, "boss");
        // Exactly eight lines, with the header first and the reload line last, so adding or
        // reordering a help line breaks this test.
        assertEquals(8, alex.getMessages().size());
        assertEquals(Core.translate("&a&l[!] Bossing Plugin [!]"), alex.getMessages().get(0));
        assertEquals(Core.translate("&7/boss reload - Reloads the config"), last(alex));
    }

    @Test
    void reloadTakesAnEditedName() throws Exception {
        assertEquals("&8&lSkull Reaper", plugin.getConfig().getString("Bosses.One.Name"));
        File config = new File(root, "plugins/Bossing/config.yml");
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        Files.write(config.toPath(), text.replace("&8&lSkull Reaper", "Edited Reaper").getBytes(StandardCharsets.UTF_8));
        // Editing the file changes nothing in memory until /boss reload runs.
        assertEquals("&8&lSkull Reaper", plugin.getConfig().getString("Bosses.One.Name"));
        command(alex, "boss reload");
        assertEquals(Core.translate("&a&l[!] &7Configuration has been reloaded"), last(alex));
        assertEquals("Edited Reaper", plugin.getConfig().getString("Bosses.One.Name"));
    }

    @Test
    void setSavesTheBlockStoodInAndKeepsItOverARestart() throws Exception {
        // x 10.7 floors to 10, where rounding would give 11. z -3.7 floors to -4, where truncation
        // would give -3. So data.yml must hold the coordinates of the block the player stands in.
        alex.teleport(new Location(server.getWorld("world"), 10.7, 64, -3.7));
        command(alex, "boss set");
        assertEquals(Core.translate("&dBoss spawn point has been set."), last(alex));
        String saved = new String(Files.readAllBytes(new File(root, "plugins/Bossing/data.yml").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("x: 10") && saved.contains("y: 64") && saved.contains("z: -4") && saved.contains("world: world"), saved);
        // After the restart the value is read back from disk by the newly loaded plugin.
        restart();
        assertEquals(10, plugin.data.getConfig().getInt("Boss-spawn-location.x"));
        assertEquals(-4, plugin.data.getConfig().getInt("Boss-spawn-location.z"));
    }

    @Test
    void killerGivesTheBossSlasher() {
        command(alex, "boss killer");
        ItemStack sword = alex.getInventory().getItem(0);
        assertEquals(Material.DIAMOND_SWORD, sword.getType());
        // The stack's text carries the name, lore, enchantments, flags and attribute modifiers, so
        // these substring checks cover the whole meta.
        String meta = sword.toString();
        for (String part : new String[] {Core.translate("&6&lBoss Slasher"), Core.translate("&7Damage: &c+1000"),
                "DAMAGE_ALL=2500", "unbreakable=true", "HIDE_UNBREAKABLE, HIDE_ATTRIBUTES, HIDE_ENCHANTS",
                "generic.attackSpeed", "Amount=20.0"}) {
            assertTrue(meta.contains(part), part + " in " + meta);
        }
        assertEquals("Killer", NBTWrapper.getTag("killer", sword));
    }

    @Test
    void setterGivesTheTaggedStick() {
        command(alex, "boss setter");
        ItemStack stick = alex.getInventory().getItem(0);
        assertEquals(Material.STICK, stick.getType());
        assertTrue(stick.toString().contains(Core.translate("&7Set the boss spawn location")));
        // getNBTTag takes the item first, unlike getTag, which takes the key first.
        assertEquals("Setter", NBTWrapper.getNBTTag(stick, "setter"));
        assertEquals(Core.translate("&dYou received a boss location setter tool"), last(alex));
    }

    @Test
    void slayerGivesTheSwordAndFourBlackPieces() {
        command(alex, "boss slayer");
        ItemStack sword = alex.getInventory().getItem(0);
        assertEquals("Slayer", NBTWrapper.getTag("slayer", sword));
        assertTrue(sword.toString().contains("DAMAGE_ALL=30") && sword.toString().contains("unbreakable=true"));
        // Each row holds the NBT key, the expected tag value and one text fragment found only on
        // that piece. The pieces fill slots 1 to 4 after the sword in slot 0.
        String[][] pieces = {{"shead", "SlayerHelmet", "Slot=head"}, {"schest", "SlayerChestplate", "Amount=12.0"},
                {"slegs", "SlayerLeggings", "Slot=legs"}, {"sfeet", "SlayerBoots", "Slot=feet"}};
        for (int i = 0; i < 4; i++) {
            ItemStack piece = alex.getInventory().getItem(i + 1);
            assertEquals(pieces[i][1], NBTWrapper.getTag(pieces[i][0], piece));
            assertTrue(piece.toString().contains("color=BLACK") && piece.toString().contains("PROTECTION_ENVIRONMENTAL=7")
                    && piece.toString().contains(pieces[i][2]) && piece.toString().contains("generic.maxHealth"), piece.toString());
        }
        // The whole set brings exactly one message, so no message for each piece may appear.
        assertEquals(Arrays.asList(Core.translate("&7You received an &6Slayer &7armor set.")), alex.getMessages());
        // Building the four pieces 300 times gives any case where a modifier UUID half comes out
        // as 0 many chances to show. The regex matches a 0 half followed by a comma or closing
        // brace.
        for (int i = 0; i < 300; i++) {
            for (ItemStack piece : new ItemStack[] {SlayerSet.getSlayerHelmet(), SlayerSet.getSlayerChestplate(),
                    SlayerSet.getSlayerLeggings(), SlayerSet.getSlayerBoots()}) {
                assertFalse(piece.toString().matches(".*UUID(Most|Least)=0[,}].*"), "a modifier id half is 0: " + piece);
            }
        }
    }

    @Test
    void piecesGoToTheNamedPlayerFromAPlayerOrTheConsole() {
        // Items go to the named player. The console's lowercase "bob" further down still reaches
        // Bob, so the name lookup ignores case.
        command(alex, "boss slayerhelmet Bob");
        assertEquals("SlayerHelmet", NBTWrapper.getTag("shead", bob.getInventory().getItem(0)));
        assertEquals(Core.translate("&dYou received a slayer helmet"), last(bob));
        command(server.getConsoleSender(), "boss slayerboots bob");
        assertEquals("SlayerBoots", NBTWrapper.getTag("sfeet", bob.getInventory().getItem(1)));
        command(server.getConsoleSender(), "boss slayersword Alex");
        assertEquals("Slayer", NBTWrapper.getTag("slayer", alex.getInventory().getItem(0)));

        // An unknown item name gets the usage text and gives nothing, so Bob's slot 2 stays empty.
        command(alex, "boss slayercape Bob");
        assertTrue(got(alex, "Usage: /boss item player"));
        assertNull(bob.getInventory().getItem(2));
        command(alex, "boss slayerleggings Nobody");
        // A name with no online player is reported back to the sender with that name.
        assertEquals(Core.translate("&7Player &6Nobody &7is not online."), last(alex));
    }

    @Test
    void refusesPlayersWithoutPermissionAndOtherConsoleForms() {
        command(bob, "boss killer");
        assertEquals(Core.translate("&7You have no permission to execute this command!"), last(bob));
        // The refused command must not hand out the item.
        assertNull(bob.getInventory().getItem(0));
        List<String> told = new ArrayList<>();
        // This sender is neither a Player nor the server's console sender, and it holds every
        // permission. It records what it is told so the replies can be compared in order.
        CommandSender console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                told.add(message);
            }

            @Override
            public boolean hasPermission(String name) {
                return true;
            }

            @Override
            public String getName() {
                return "CONSOLE";
            }
        };
        command(console, "boss kill");
        command(console, "boss slayercape Bob");
        command(console, "boss slayerboots Nobody");
        // "kill" and the unknown "slayercape" both get the usage text from this sender, while a
        // valid piece for an offline name reports that name.
        assertEquals(Arrays.asList("Usage: /boss item player", "Usage: /boss item player",
                Core.translate("&7Player &6Nobody &7is not online.")), told);
    }
}
