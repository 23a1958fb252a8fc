/*
 * Runs a Husk boss fight from damage and death events: playerDamage handles arrow and melee hits
 * on the boss, bossDamage handles the boss hitting a player, and playerKillBoss ends the fight.
 * Hits roll random blocks and skills and push the boss into stronger phases below fifty and thirty
 * percent of the configured max health. They also add truncated damage to the shared per-player
 * score map and set the boss bar to the boss's health fraction. The melee path calls
 * spawnLittleBrothers to add minions, and a death either clears the bar and scores or passes them
 * to PlayerTopScores.
 */
package selvarix.dev.bossing.events;

import java.util.concurrent.ThreadLocalRandom;

import selvarix.dev.bossing.Bossing;
import selvarix.dev.bossing.Core;
import selvarix.dev.bossing.NBTWrapper;
import selvarix.dev.bossing.boss.GeneralTaurusBoss;
import selvarix.dev.bossing.boss.bossutils.KillBoss;
import selvarix.dev.bossing.boss.bossutils.PlayerTopScores;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Husk;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Static handlers for the Husk boss. Config values, the boss bar, kill message and score table all
 * use "Three"; each handler assumes a bar is registered under "Three" before it runs.
 */
public class GeneralTaurusEvent {

    /**
     * Expects the damaged entity to be a Husk, since both paths cast it; a damager that is neither
     * an Arrow nor a Player has no effect.
     */
    public static void playerDamage(EntityDamageByEntityEvent e, Bossing plugin) {
        // One roll serves both paths: a player's arrow is blocked when it is below 9 (9 in 10),
        // and a melee hit is blocked when it is below 2 (2 in 10).
        int shieldChance = ThreadLocalRandom.current().nextInt(10);
        // Below 15 triggers Mighty Push on a melee hit, a 15 in 100 chance; the arrow path never
        // reads it.
        int skill = ThreadLocalRandom.current().nextInt(100);
        int attackDamage = plugin.getConfig().getInt("Bosses.Three.Damage");
        int armor = plugin.getConfig().getInt("Bosses.Three.Armor");
        int maxbosshealth = plugin.getConfig().getInt("Bosses.Three.MaxHealth");
        // The thresholds are integers taken from the configured max health, so 1000 gives 500 and
        // 300. A boss at exactly 500 or exactly 300 matches neither phase band, because both tests
        // are strict.
        int bossfifty = (maxbosshealth * 50) / 100;
        int bossthirty = (maxbosshealth * 30) / 100;
        if (e.getDamager() instanceof Arrow) {
            if (((Arrow) e.getDamager()).getShooter() instanceof Player) {
                // A blocked arrow returns before any phase change, check flag or score, so it
                // counts for nothing.
                if (shieldChance < 9) {
                    e.setCancelled(true);
                    Player p = (Player) ((Arrow) e.getDamager()).getShooter();
                    p.playSound(p.getLocation(), Sound.ITEM_SHIELD_BLOCK, 10, 10);
                    p.sendMessage(Core.translate("&7Your attack has been &cblocked&7."));
                    return;
                }
            }
            // Health is truncated before the phase tests, so 300.9 counts as 300. The damage event
            // fires before the hit lands, so this reading does not yet include this hit.
            int bosshealth = (int) ((Husk) e.getEntity()).getHealth();
            // Middle phase: speed 0.2 and the configured damage and armor plus 20. These are base
            // values recomputed from config each time, so repeated hits do not stack them.
            if (bosshealth < bossfifty && bosshealth > bossthirty) {
                ((Husk) e.getEntity()).getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.2);
                ((Husk) e.getEntity()).getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(attackDamage + 20);
                ((Husk) e.getEntity()).getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armor + 20);
            }
            // Last phase overwrites the same three attributes with speed 0.25 and the configured
            // values plus 40.
            if (bosshealth < bossthirty) {
                ((Husk) e.getEntity()).getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.25);
                ((Husk) e.getEntity()).getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(attackDamage + 40);
                ((Husk) e.getEntity()).getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armor + 40);
            }

            // Every arrow that gets past the block sets this to 1, whether or not a player shot
            // it; playerKillBoss sets it back to 0.
            KillBoss.setCheck(1);
            // Arrows not shot by a player give no score.
            if (!(((Arrow) e.getDamager()).getShooter() instanceof Player)) {
                return;
            }
            // Damage is truncated, so a 7.9 hit scores 7.
            int damage = (int) e.getDamage();
            Player p = (Player) ((Arrow) e.getDamager()).getShooter();

            // Adds the hit to the player's running total, or starts the total with this hit.
            if (Bossing.scores.containsKey(p.getUniqueId())) {
                Bossing.scores.replace(p.getUniqueId(), Bossing.scores.get(p.getUniqueId()) + damage);
            } else {
                Bossing.scores.put(p.getUniqueId(), (int) e.getDamage());
            }

            p.sendMessage(Core.translate("&7Damage :&d " + (int) e.getDamage()));
            Husk husk = (Husk) e.getEntity();
            double currenthealth = husk.getHealth();
            double maxHealth = husk.getMaxHealth();
            // The bar shows the fraction of max health, so 600 of 1000 gives 0.6.
            double percent = currenthealth / maxHealth;
            Bossing.bossBar.get("Three").setProgress(percent);
            ((Husk) e.getEntity()).setTarget(p);
            return;
        }
        if (e.getDamager() instanceof Player) {
            Player p = (Player) e.getDamager();
            e.getEntity().setCustomNameVisible(true);
            // Below 3 doubles the damage of a weapon tagged Slayer, a 3 in 10 chance; the same
            // roll later picks the damage message.
            int slayerMultiplier = ThreadLocalRandom.current().nextInt(10);

            // A null result means the main-hand item has no tag, and both checks below allow for
            // that.
            String identifier = NBTWrapper.getTag("slayer", p.getInventory().getItemInMainHand());

            if (identifier != null && identifier.equals("Slayer")) {
                if (slayerMultiplier < 3) {
                    // Damage is doubled before scoring, so the score and the message both use the
                    // doubled value.
                    e.setDamage(e.getDamage() * 2);
                }
            }

            // Mighty Push runs before the block roll, so it can fire on a hit that is then
            // blocked.
            if (skill < 15) {
                e.getEntity().playEffect(EntityEffect.FIREWORK_EXPLODE);
                for (Entity nearby : e.getEntity().getNearbyEntities(8, 8, 8)) {
                    if (nearby instanceof Player) {
                        Player pl = (Player) nearby;
                        // The roll is 0 to 4 and is applied on all three axes, so a roll of 0
                        // leaves the player still.
                        int mightyPush = ThreadLocalRandom.current().nextInt(5);
                        pl.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 5));
                        pl.setVelocity(new Vector(mightyPush, mightyPush, mightyPush));
                        pl.sendMessage(Core.translate("&7The boss activated his &6Mighty Push&7."));

                    }
                }
            }

            // A blocked melee hit returns before phases, minion spawns, bar membership and score.
            // Every player within 20 blocks still gets nausea for 60 ticks.
            if (shieldChance < 2) {
                e.setCancelled(true);
                p.playSound(p.getLocation(), Sound.ITEM_SHIELD_BLOCK, 10, 10);
                p.sendMessage(Core.translate("&7Your attack has been &cblocked&7 using his &6Mighty Shield&7."));
                for (Entity nearby : e.getEntity().getNearbyEntities(20, 20, 20)) {
                    if (nearby instanceof Player) {
                        Player pl = (Player) nearby;
                        pl.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 60, 10));
                        pl.getWorld().strikeLightning(p.getLocation());
                        pl.sendMessage(Core.translate("&7Your were struck by his &b&lThunder Wrath."));
                    }
                }
                return;
            }
            // This is rolled once and used by whichever band applies: below 3 in the middle band
            // (3 in 10) and below 5 in the last band (5 in 10).
            int littleBrotherChance = ThreadLocalRandom.current().nextInt(10);
            int bosshealth = (int) ((Husk) e.getEntity()).getHealth();
            if (bosshealth < bossfifty && bosshealth > bossthirty) {

                if (littleBrotherChance < 3) {
                    // Each successful roll spawns one more minion, so repeated hits in a band keep
                    // adding them.
                    spawnLittleBrothers(e.getEntity(), p, plugin);
                }

                ((Husk) e.getEntity()).getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.2);
                ((Husk) e.getEntity()).getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(attackDamage + 20);
                ((Husk) e.getEntity()).getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armor + 20);
            }
            // Below the thirty-percent threshold, as on the arrow path.
            if (bosshealth < bossthirty) {
                if (littleBrotherChance < 5) {
                    spawnLittleBrothers(e.getEntity(), p, plugin);
                }
                ((Husk) e.getEntity()).getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.25);
                ((Husk) e.getEntity()).getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(attackDamage + 40);
                ((Husk) e.getEntity()).getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armor + 40);

            }
            KillBoss.setCheck(1);
            // Only melee hits add players to the bar, taking those within 120 blocks on each axis.
            // The contains check stops a player from being added twice.
            for (Entity nearby : e.getEntity().getNearbyEntities(120, 120, 120)) {
                if (nearby instanceof Player) {
                    Player pp = (Player) nearby;
                    if (!Bossing.bossBar.get("Three").getBossBar().getPlayers().contains(pp)) {
                        Bossing.bossBar.get("Three").getBossBar().addPlayer(pp);
                    }
                }
            }
            // The Double Damage label needs both the Slayer tag and the same roll that doubled the
            // damage above.
            if (identifier != null && identifier.equals("Slayer")) {
                if (slayerMultiplier < 3) {
                    p.sendMessage(Core.translate("&7Double Damage :&d " + (int) e.getDamage()));
                } else {
                    p.sendMessage(Core.translate("&7Damage :&d " + (int) e.getDamage()));
                }
            } else {
                p.sendMessage(Core.translate("&7Damage :&d " + (int) e.getDamage()));
            }
            // The score is added only after the block check, so a blocked hit scores nothing.
            if (Bossing.scores.containsKey(p.getUniqueId())) {
                int damage = (int) e.getDamage();
                Bossing.scores.replace(p.getUniqueId(), Bossing.scores.get(p.getUniqueId()) + damage);
            } else {
                Bossing.scores.put(p.getUniqueId(), (int) e.getDamage());
            }

            Husk husk = (Husk) e.getEntity();
            double currenthealth = husk.getHealth();
            double maxHealth = husk.getMaxHealth();
            double percent = currenthealth / maxHealth;
            Bossing.bossBar.get("Three").setProgress(percent);
            ((Husk) e.getEntity()).setTarget(p);

        }
    }

    /**
     * Expects the damaged entity to be a Player, because the cast throws ClassCastException
     * otherwise. On a 2 in 10 roll the hit is cancelled and the player gets nausea, lightning and
     * a message.
     */
    public static void bossDamage(EntityDamageByEntityEvent e) {
        Player p = (Player) e.getEntity();
        int shieldChance = ThreadLocalRandom.current().nextInt(10);
        if (shieldChance < 2) {
            e.setCancelled(true);
            p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 60, 10));
            p.getWorld().strikeLightning(p.getLocation());
            p.sendMessage(Core.translate("&7Your were struck by his &b&lThunder Wrath."));
        }
    }

    public static void playerKillBoss(EntityDeathEvent e, Bossing plugin) {
        // Deaths without a player killer only clear the bar and the scores.
        if (e.getEntity().getKiller() == null) {
            // Removing the bar and emptying the whole score map means nothing carries into the
            // next fight.
            Bossing.bossBar.remove("Three").clearBossBar();
            Bossing.scores.clear();
            return;
        }
        // A player kill drops 10000 experience.
        e.setDroppedExp(10000);
        KillBoss.setCheck(0);

        Player p = e.getEntity().getKiller();
        // Unlike the no-killer path, this path leaves the score map untouched before calling
        // PlayerTopScores.getScores.
        Bossing.bossBar.get("Three").clearBossBar();
        Bossing.bossBar.remove("Three");
        String name = plugin.getConfig().getString("Bosses.Three.Name");
        String killMessage = name + " &7has been defeated, and &6&l" + p.getName() + " &7got the last hit.";
        Bukkit.getServer().broadcastMessage(Core.translate(killMessage));
        PlayerTopScores.getScores(plugin, "Three");
    }

    public static void spawnLittleBrothers(Entity bossEntity, Player p, Bossing plugin) {
        // Spawns a baby Husk at the boss's location with fixed stats and sets it on the player
        // whose hit triggered it.
        Husk littlebrother = bossEntity.getWorld().spawn(bossEntity.getLocation(), Husk.class);
        littlebrother.setBaby(true);
        littlebrother.setCustomName(Core.translate("&a&lLittle Brother"));
        littlebrother.setCustomNameVisible(true);
        // Keeps the minion from despawning when no player is near it.
        littlebrother.setRemoveWhenFarAway(false);
        littlebrother.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).setBaseValue(100);
        littlebrother.getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(50);
        littlebrother.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.2);
        littlebrother.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(50);
        // Max health is set before health because setHealth rejects a value above the current
        // maximum.
        littlebrother.setMaxHealth(50);
        littlebrother.setHealth(50);
        littlebrother.getEquipment().setHelmet(new ItemStack(Material.CACTUS));
        littlebrother.getEquipment().setItemInMainHand(GeneralTaurusBoss.bossSword(Material.DIAMOND_AXE));
        // A drop chance of 0 means the axe is never dropped.
        littlebrother.getEquipment().setItemInMainHandDropChance(0);
        littlebrother.setMetadata("LittleBrothers", new FixedMetadataValue(plugin, "littlebrothers"));
        littlebrother.setTarget(p);
    }
}
