/*
 * Exercises the egg timer and the three bosses through ServerTest's server. Tests set the wall
 * clock with atClock or wake a chosen boss with wake. They then land hits, shots, falls and boss
 * attacks, and check chat, health, attributes, boss bars and the static Bossing.scores and
 * Bossing.bossBar maps. Which boss wakes and when an ability fires vary from try to try, so most
 * checks wrap the action in repeat until the expected message or state appears, up to 200 tries.
 */
package selvarix.dev.bossing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import selvarix.dev.bossing.events.GeneralTaurusEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

/** Jobs 10 to 16: the egg cycle, waking a boss, the three fights, kills and /boss kill. */
class BossFightTest extends ServerTest {

    /**
     * Counts matching messages rather than testing for one, so a repeated broadcast can be told
     * apart from a single one.
     */
    private static long count(Player player, String text) {
        return player.getMessages().stream().filter(m -> m.contains(text)).count();
    }

    /** Hits until one hit gets through, told by a new damage message. */
    private void landHit(Player player, LivingEntity boss, double damage) {
        // A hit counts as landed only when a new "Damage :" message appears. Hits without one are
        // retried.
        long before = count(player, "Damage :");
        repeat(() -> server.hit(player, boss, damage), () -> count(player, "Damage :") > before);
    }

    private double attribute(LivingEntity boss, Attribute attribute) {
        // Reads the base value, which is what the plugin sets for a phase, not the value with
        // modifiers applied.
        return boss.getAttribute(attribute).getBaseValue();
    }

    private String name(String boss) {
        // Passes the configured name through Core.translate, so it matches the custom name and the
        // chat text.
        return Core.translate(plugin.getConfig().getString("Bosses." + boss + ".Name"));
    }

    @Test
    void eggCycleWarnsPlacesWarnsAndRemovesTheEgg() {
        Block egg = setSpawn();
        atClock(21, 55, 0);
        assertEquals(Core.translate("&7The &6&lBoss Egg &7will spawn in &65 &7minutes."), last(bob));
        atClock(21, 59, 0);
        assertEquals(Core.translate("&7The &6&lBoss Egg &7will spawn in &61 &7minute."), last(bob));
        atClock(22, 0, 0);
        // Twenty more ticks stay inside 22:00:00, so a count of one shows the spawn is handled
        // once per second, not once per tick.
        tick(20);
        assertEquals(1, count(bob, "has been spawned"), "a second is handled once");
        assertEquals(Core.translate("&7The &6&lBoss Egg &7has been spawned, do /warp boss to fight it."), last(bob));
        assertEquals(Material.DRAGON_EGG, egg.getType());
        for (int minute : new int[] {10, 30, 55}) {
            atClock(22, minute, 0);
            // At minute m the despawn warning says 60 - m minutes: 10 gives 50, 30 gives 30 and 55
            // gives 5.
            assertEquals(Core.translate("&7The &6&lBoss Egg &7will despawn in &6" + (60 - minute) + " &7minutes."), last(bob));
        }
        atClock(22, 59, 59);
        assertEquals(Material.AIR, egg.getType());
        assertEquals(Core.translate("&7The &6&lBoss Egg &7has despawned. It will spawn again after &62 &7hours."), last(bob));
    }

    @Test
    void eggCycleNeedsASpawnLocationAndDespawnWarningsNeedTheEgg() {
        atClock(1, 0, 0);
        // Without a saved spawn location, a spawn time sends nothing.
        assertTrue(bob.getMessages().isEmpty());
        Block egg = setSpawn();
        atClock(1, 0, 0);
        assertEquals(Material.DRAGON_EGG, egg.getType());
        // Once the egg is removed by hand, neither 1:30 nor 1:59:59 sends a despawn message.
        egg.setType(Material.AIR);
        int told = bob.getMessages().size();
        atClock(1, 30, 0);
        atClock(1, 59, 59);
        assertEquals(told, bob.getMessages().size());
    }

    @Test
    void clickingTheEggWakesOneBossWithBarAndBroadcast() {
        Block egg = setSpawn();
        egg.setType(Material.DRAGON_EGG);
        // Bob is moved 200 blocks away, and the bar must end up listing Alex alone.
        bob.teleport(new Location(egg.getWorld(), 200, 64, 200));
        PlayerInteractEvent click = new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, egg);
        server.getPluginManager().callEvent(click);
        // The plugin's listener must cancel a right-click on the egg.
        assertTrue(click.isCancelled());
        server.click(alex, egg);
        // The egg is still there after 99 ticks and gone after the 100th, so the wake-up takes 100
        // ticks from the click.
        tick(99);
        assertEquals(Material.DRAGON_EGG, egg.getType());
        tick(1);
        assertEquals(Material.AIR, egg.getType());
        List<LivingEntity> living = egg.getWorld().getLivingEntities();
        assertEquals(3, living.size(), "one boss beside the two players");
        // The woken boss is not fixed, so its tag is found by metadata. Its name, health and
        // damage are then checked against that tag's config.
        String tag = boss("One") != null ? "One" : boss("Two") != null ? "Two" : "Three";
        LivingEntity boss = boss(tag);
        assertEquals(name(tag), boss.getCustomName());
        assertEquals(plugin.getConfig().getInt("Bosses." + tag + ".MaxHealth"), boss.getHealth());
        assertEquals(plugin.getConfig().getInt("Bosses." + tag + ".Damage"), attribute(boss, Attribute.GENERIC_ATTACK_DAMAGE));
        BossBar bar = Bossing.bossBar.get(tag).getBossBar();
        assertEquals(java.util.Collections.singletonList(alex), bar.getPlayers());
        assertEquals(name(tag) + Core.translate(" &7boss has spawned. do /warp boss."), last(alex));
    }

    @Test
    void skullReaperBlocksScoresAndPunches() {
        LivingEntity reaper = wake("One");
        landHit(alex, reaper, 50);
        landHit(alex, reaper, 50);
        // Two landed 50-damage hits take 1000 down to 900 and score 100 for Alex. The bar reads
        // 0.95, which is 950/1000, the health before the second hit was applied.
        assertEquals(900, reaper.getHealth());
        assertEquals(100, Bossing.scores.get(alex.getUniqueId()));
        assertEquals(0.95, Bossing.bossBar.get("One").getBossBar().getProgress(), 1e-9);
        assertEquals(alex, ((Mob) reaper).getTarget());
        // Without the slayer sword, no Double Damage text appears.
        assertFalse(got(alex, "Double Damage"));
        repeat(() -> server.shoot(alex, reaper, 50), () -> got(alex, Core.translate("&7Your attack has been &cblocked&7.")));
        repeat(() -> server.hit(alex, reaper, 1), () -> got(alex, "Stout Shield"));
        repeat(() -> server.hit(alex, reaper, 1), () -> got(alex, "Ice Blast"));
        double[] health = new double[1];
        repeat(() -> {
            health[0] = bob.getHealth();
            server.hit(reaper, bob, 1);
        }, () -> got(bob, "Mega Punch"));
        // Bob's health is sampled just before each try, so the last try, the punched one, must
        // leave it unchanged.
        assertEquals(health[0], bob.getHealth(), "the punched hit is cancelled");
    }

    @Test
    void slayerDoublingAndBossPhases() {
        LivingEntity reaper = wake("One");
        server.dispatchCommand(server.getConsoleSender(), "boss slayersword Alex");
        // With the slayer sword, a hit of 10 is reported as 20.
        repeat(() -> server.hit(alex, reaper, 10), () -> got(alex, Core.translate("&7Double Damage :&d 20")));

        // At 400 health one landed hit sets damage 35 and speed 0.2. At 200, another sets damage
        // 55 and armor 50.
        reaper.setHealth(400);
        landHit(alex, reaper, 1);
        assertEquals(35, attribute(reaper, Attribute.GENERIC_ATTACK_DAMAGE));
        assertEquals(0.2, attribute(reaper, Attribute.GENERIC_MOVEMENT_SPEED));
        reaper.setHealth(200);
        landHit(alex, reaper, 1);
        assertEquals(55, attribute(reaper, Attribute.GENERIC_ATTACK_DAMAGE));
        assertEquals(50, attribute(reaper, Attribute.GENERIC_ARMOR));
    }

    @Test
    void gleamEyesCountersStealsTransformsAndPoisons() {
        LivingEntity eyes = wake("Two");
        assertTrue(got(alex, name("Two") + Core.translate(" &7boss has spawned.")));
        repeat(() -> server.shoot(alex, eyes, 50), () -> got(alex, "Full Counter"));
        double health = eyes.getHealth();
        landHit(alex, eyes, 50);
        // A landed 50 hit removes exactly 50, and a 10-block fall afterwards removes nothing.
        assertEquals(health - 50, eyes.getHealth());
        server.fall(eyes, 10);
        assertEquals(health - 50, eyes.getHealth());
        repeat(() -> server.hit(eyes, bob, 1), () -> got(bob, "Poison Touch"));

        eyes.setHealth(400);
        landHit(alex, eyes, 1);
        landHit(alex, eyes, 1);
        // Two landed hits below the threshold still give one transform message, so the boss
        // transforms only once.
        assertEquals(1, count(alex, "The boss transformed"));
        assertEquals(60, attribute(eyes, Attribute.GENERIC_ATTACK_DAMAGE));
        repeat(() -> server.shoot(alex, eyes, 10), () -> got(alex, "Life Steal"));
        Zombie zombie = eyes.getWorld().spawn(eyes.getLocation(), Zombie.class);
        // Health is reset to 400 before each zombie shot, and the loop runs until a shot leaves
        // exactly 393 (400 - 7). "Could not pass event" in the printed output would mean a
        // listener threw.
        String log = printed(() -> repeat(() -> {
            eyes.setHealth(400);
            server.shoot(zombie, eyes, 10);
        }, () -> eyes.getHealth() == 393));
        assertFalse(log.contains("Could not pass event"), log);
    }

    @Test
    void gleamEyesTeleportsOntoRaisedPlayersWhoAreNotOps() {
        LivingEntity eyes = wake("Two");
        alex.teleport(new Location(eyes.getWorld(), 5, 70, 5));
        Location raised = new Location(eyes.getWorld(), 10, 70, 10);
        bob.teleport(raised);
        // Once Alex is the target, Bob, who is not op and stands raised at y 70, draws the boss
        // onto his exact spot on the next tick.
        repeat(() -> server.hit(alex, eyes, 1), () -> ((Mob) eyes).getTarget() == alex);
        tick(1);
        assertEquals(raised, eyes.getLocation());
        assertTrue(got(bob, "Teleportation"));
        // y 90 is above spawn y 64 plus 20, which is 84, so the boss stays put through 100 ticks.
        bob.teleport(new Location(eyes.getWorld(), 20, 90, 20));
        tick(100);
        assertEquals(raised, eyes.getLocation(), "no teleport above spawn y + 20");

        // The target is set again at y 72, 74, 76, 78 and 80. Bob's Teleportation count must stay
        // at the single earlier one.
        for (int y = 72; y < 82; y += 2) {
            ((Mob) eyes).setTarget(alex);
            bob.teleport(new Location(eyes.getWorld(), 10, y, 10));
            tick(1);
        }
        assertEquals(1, count(bob, "Teleportation"), "one timer, however often the target changes");
    }

    @Test
    void generalTaurusBlocksShieldsPushesAndStrikes() {
        LivingEntity taurus = wake("Three");
        repeat(() -> server.shoot(alex, taurus, 50), () -> got(alex, Core.translate("&7Your attack has been &cblocked&7.")));
        repeat(() -> server.hit(alex, taurus, 1), () -> got(alex, "Mighty Shield"));
        // Thunder Wrath must also have reached Alex by this point.
        assertTrue(got(alex, "Thunder Wrath"));
        repeat(() -> server.hit(alex, taurus, 1), () -> got(alex, "Mighty Push"));
        repeat(() -> server.hit(taurus, bob, 1), () -> got(bob, "Thunder Wrath"));
    }

    @Test
    void generalTaurusPhasesUseItsOwnThresholdsAndCallLittleBrothers() {
        LivingEntity taurus = wake("Three");
        // At 900, one landed hit sets damage 45 and speed 0.2. At 500, another sets damage 65.
        // These thresholds differ from the reaper's 400 and 200.
        taurus.setHealth(900);
        landHit(alex, taurus, 1);
        assertEquals(45, attribute(taurus, Attribute.GENERIC_ATTACK_DAMAGE));
        assertEquals(0.2, attribute(taurus, Attribute.GENERIC_MOVEMENT_SPEED));
        // Little brothers come only on some landed hits, so hits repeat until an entity tagged
        // LittleBrothers exists, and it must target the hitter.
        repeat(() -> landHit(alex, taurus, 1), () -> boss("LittleBrothers") != null);
        assertEquals(alex, ((Mob) boss("LittleBrothers")).getTarget());
        taurus.setHealth(500);
        landHit(alex, taurus, 1);
        assertEquals(65, attribute(taurus, Attribute.GENERIC_ATTACK_DAMAGE));
        double health = taurus.getHealth();
        // A brother's shot must not make a listener throw, and its 10 damage reaches Taurus in
        // full.
        String log = printed(() -> server.shoot((LivingEntity) boss("LittleBrothers"), taurus, 10));
        assertFalse(log.contains("Could not pass event"), log);
        assertEquals(health - 10, taurus.getHealth());
    }

    /**
     * Records the dropped experience of the latest death so the kill reward can be checked.
     */
    public static class ExpListener implements Listener {
        int exp;

        @EventHandler
        public void onDeath(EntityDeathEvent event) {
            exp = event.getDroppedExp();
        }
    }

    @Test
    void killingABossScoresAndRewardsTheOnlineScorers() {
        LivingEntity reaper = wake("One");
        ExpListener listener = new ExpListener();
        server.getPluginManager().registerEvents(listener, plugin);
        BossBar bar = Bossing.bossBar.get("One").getBossBar();
        landHit(bob, reaper, 100);
        // A scorer who is not online, with a large score, must not head the top list or get
        // rewards, and the map must still be cleared.
        Bossing.scores.put(UUID.randomUUID(), 100000);
        reaper.setHealth(250);
        // From 250, two landed 150 hits kill the boss: 250 to 100, then below 0. That gives Alex
        // 300 against Bob's 100.
        repeat(() -> server.hit(alex, reaper, 150), reaper::isDead);

        assertEquals(10000, listener.exp);
        assertFalse(Bossing.bossBar.containsKey("One"));
        assertTrue(bar.getPlayers().isEmpty());
        assertTrue(Bossing.scores.isEmpty());
        assertTrue(got(bob, name("One") + Core.translate(" &7has been defeated, and &6&lAlex &7got the last hit.")));
        List<String> told = bob.getMessages();
        int top = told.indexOf(Core.translate("&6&lTop Scores&7&l:"));
        assertEquals(Core.translate("&6Alex &f: (&6300&f)"), told.get(top + 1));
        assertEquals(Core.translate("&6Bob &f: (&6100&f)"), told.get(top + 2));
        // Alex, the top scorer, gets 3 diamonds in slot 0 and a helmet in slot 1. Bob gets only
        // the helmet, so his slot 1 stays empty.
        assertEquals("3 DIAMOND", alex.getInventory().getItem(0).toString());
        assertEquals("SlayerHelmet", NBTWrapper.getTag("shead", alex.getInventory().getItem(1)));
        assertEquals("SlayerHelmet", NBTWrapper.getTag("shead", bob.getInventory().getItem(0)));
        assertNull(bob.getInventory().getItem(1));
    }

    @Test
    void bossKillClearsBossesAndPlacesTheEggOnlyAfterAHit() {
        LivingEntity reaper = wake("One");
        Block egg = reaper.getLocation().getBlock();
        // A kill right after waking, before any hit, leaves the boss's block empty.
        server.dispatchCommand(alex, "boss kill");
        assertTrue(reaper.isDead());
        assertEquals(Material.AIR, egg.getType());

        reaper = wake("One");
        BossBar bar = Bossing.bossBar.get("One").getBossBar();
        // Brothers are spawned by hand so that /boss kill must clear them too.
        GeneralTaurusEvent.spawnLittleBrothers(reaper, alex, plugin);
        Entity brother = boss("LittleBrothers");
        landHit(alex, reaper, 10);
        // After a landed hit and 100 ticks, kill removes the boss, the brothers, the bar players,
        // the scores and the map entry, and places the egg again.
        tick(100);
        server.dispatchCommand(alex, "boss kill");
        assertEquals(Core.translate("&a&l[!] &7Boss has been killed"), last(alex));
        assertTrue(reaper.isDead() && brother.isDead());
        assertTrue(bar.getPlayers().isEmpty() && Bossing.scores.isEmpty());
        assertFalse(Bossing.bossBar.containsKey("One"));
        assertEquals(Material.DRAGON_EGG, egg.getType());
    }
}
