/*
 * Runs a PigZombie boss fight from damage and death events, keyed by "Two" in config, the boss bar
 * map and the score table. playerDamage rolls counters and skills for arrow and melee hits. It
 * moves the boss into stronger phases below fifty and thirty percent of the configured max health,
 * can heal it in the last phase, and adds truncated damage to the shared per-player scores before
 * updating the bar. bossDamage can poison a player the boss hits. The static morph flag makes the
 * last-phase transformation happen once per fight, and playerKillBoss resets it on any death.
 */
package selvarix.dev.bossing.events;

import java.util.concurrent.ThreadLocalRandom;

import selvarix.dev.bossing.Bossing;
import selvarix.dev.bossing.Core;
import selvarix.dev.bossing.NBTWrapper;
import selvarix.dev.bossing.boss.bossutils.KillBoss;
import selvarix.dev.bossing.boss.bossutils.PlayerTopScores;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class GleamEyesEvent {

    /**
     * This field is static, so every boss handled here shares it. It is 0 until the first melee
     * hit below thirty percent turns the boss into a baby, then 1 until a death resets it.
     */
    public static int morph = 0;
    /**
     * Reset to 0 alongside morph on every boss death.
     */
    public static int counter = 0;

    /**
     * Expects the damaged entity to be a PigZombie, since every path casts it.
     */
    public static void playerDamage(EntityDamageByEntityEvent e, Bossing plugin) {
        // One roll serves both paths: below 8 blocks a player's arrow (8 in 10), and below 2
        // cancels a melee hit (2 in 10).
        int fullCounter = ThreadLocalRandom.current().nextInt(10);
        // Below 15 fires Star Burst Stream on a melee hit, a 15 in 100 chance.
        int skill = ThreadLocalRandom.current().nextInt(100);
        int attackBonus = plugin.getConfig().getInt("Bosses.Two.Damage");
        int armorBonus = plugin.getConfig().getInt("Bosses.Two.Armor");
        int maxbosshealth = plugin.getConfig().getInt("Bosses.Two.MaxHealth");
        // The thresholds are integers, so 800 gives 400 and 240. Health exactly on either value
        // matches neither band.
        int bossfifty = (maxbosshealth * 50) / 100;
        int bossthirty = (maxbosshealth * 30) / 100;
        if (e.getDamager() instanceof Arrow) {
            if (((Arrow) e.getDamager()).getShooter() instanceof Player) {
                // A blocked arrow returns before phases, life steal and score.
                if (fullCounter < 8) {
                    e.setCancelled(true);
                    Player p = (Player) ((Arrow) e.getDamager()).getShooter();
                    p.playSound(p.getLocation(), Sound.ITEM_SHIELD_BLOCK, 10, 10);
                    p.sendMessage(Core.translate("&7Boss activated &6Full Counter &7skill."));
                    return;
                }
            }
            int bosshealth = (int) ((PigZombie) e.getEntity()).getHealth();
            if (bosshealth < bossfifty && bosshealth > bossthirty) {
                ((PigZombie) e.getEntity()).getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.2);
                ((PigZombie) e.getEntity()).getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(attackBonus + 20);
                ((PigZombie) e.getEntity()).getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armorBonus + 20);
            }
            if (bosshealth < bossthirty) {
                // A roll below 2 of 5 gives life steal, a 2 in 5 chance, and only for hits under
                // 300 damage.
                int lifeChance = ThreadLocalRandom.current().nextInt(5);
                if (lifeChance < 2) {
                    if (e.getDamage() < 300.0) {
                        PigZombie pigZombie = (PigZombie) e.getEntity();
                        // The boss heals 30 percent of the hit, truncated, so a 95 damage arrow
                        // restores 28.
                        int lifeSteal = ((int) ((e.getDamage() * 30.0) / 100));
                        pigZombie.setHealth(pigZombie.getHealth() + lifeSteal);
                        // Only a player shooter is told.
                        if (((Arrow) e.getDamager()).getShooter() instanceof Player) {
                            Player player = (Player) ((Arrow) e.getDamager()).getShooter();
                            player.sendMessage(Core.translate("&7Boss activated &aLife Steal&7."));
                        }
                    }
                }

                ((PigZombie) e.getEntity()).getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.25);
                ((PigZombie) e.getEntity()).getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(attackBonus + 40);
                ((PigZombie) e.getEntity()).getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armorBonus + 40);

            }

            // Set on every arrow that gets past the block, whatever shot it; playerKillBoss sets
            // it back to 0.
            KillBoss.setCheck(1);
            // Arrows not shot by a player give no score.
            if (!(((Arrow) e.getDamager()).getShooter() instanceof Player)) {
                return;
            }
            // The scored damage is truncated to an int.
            int damage = (int) e.getDamage();
            Player p = (Player) ((Arrow) e.getDamager()).getShooter();

            if (Bossing.scores.containsKey(p.getUniqueId())) {
                Bossing.scores.replace(p.getUniqueId(), Bossing.scores.get(p.getUniqueId()) + damage);
            } else {
                Bossing.scores.put(p.getUniqueId(), (int) e.getDamage());
            }
            p.sendMessage(Core.translate("&7Damage :&d " + (int) e.getDamage()));
            PigZombie pigZombie = (PigZombie) e.getEntity();
            double currenthealth = pigZombie.getHealth();
            double maxHealth = pigZombie.getMaxHealth();
            // Health fraction for the bar, so 120 of 800 gives 0.15; it is read before this hit
            // lands.
            double percent = currenthealth / maxHealth;
            Bossing.bossBar.get("Two").setProgress(percent);
            ((PigZombie) e.getEntity()).setTarget(p);
            return;
        }
        if (e.getDamager() instanceof Player) {
            Player p = (Player) e.getDamager();
            e.getEntity().setCustomNameVisible(true);
            // Below 3 doubles a Slayer-tagged weapon's damage (3 in 10), and the same roll later
            // chooses the Double Damage message.
            int slayerMultiplier = ThreadLocalRandom.current().nextInt(10);

            String identifier = NBTWrapper.getTag("slayer", p.getInventory().getItemInMainHand());

            if (identifier != null && identifier.equals("Slayer")) {
                if (slayerMultiplier < 3) {
                    // Damage is doubled before scoring, so the score uses the doubled value.
                    e.setDamage(e.getDamage() * 2);
                }
            }

            if (skill < 15) {
                // Star Burst runs before the Full Counter roll, so it can fire even on a hit that
                // is then cancelled. Each player within 8 blocks gets weakness for 100 ticks at
                // amplifier 8 and a launch of 0 to 4 on every axis.
                for (Entity nearby : e.getEntity().getNearbyEntities(8, 8, 8)) {
                    if (nearby instanceof Player) {
                        Player pl = (Player) nearby;
                        // If the attacker is among the nearby players, they also get the Full
                        // Counter message.
                        if (pl.equals(p)) {
                            p.sendMessage(Core.translate("&7Boss activated &6Full Counter &7skill."));
                        }
                        int starBurstStream = ThreadLocalRandom.current().nextInt(5);
                        pl.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 100, 8));
                        pl.setVelocity(new Vector(starBurstStream, starBurstStream, starBurstStream));
                        pl.sendMessage(Core.translate("&7The boss activated his &6Star Burst Stream &7skill."));

                    }
                }
            }

            // Full Counter cancels the hit, raises the boss's anger by 50 and returns before
            // phases, bar and score.
            if (fullCounter < 2) {
                e.getEntity().playEffect(EntityEffect.VILLAGER_ANGRY);
                PigZombie pig = (PigZombie) e.getEntity();
                pig.setAnger(pig.getAnger() + 50);
                e.setCancelled(true);
                p.playSound(p.getLocation(), Sound.ITEM_SHIELD_BLOCK, 10, 10);
                p.sendMessage(Core.translate("&7Boss activated &6Full Counter &7skill."));
                return;
            }
            int bosshealth = (int) ((PigZombie) e.getEntity()).getHealth();
            if (bosshealth < bossfifty && bosshealth > bossthirty) {
                ((PigZombie) e.getEntity()).getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.2);
                ((PigZombie) e.getEntity()).getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(attackBonus + 20);
                ((PigZombie) e.getEntity()).getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armorBonus + 20);
            }
            if (bosshealth < bossthirty) {
                // A roll below 3 of 8 gives melee life steal, a 3 in 8 chance.
                int chance = ThreadLocalRandom.current().nextInt(8);
                PigZombie pigZombie = (PigZombie) e.getEntity();
                // The check followed by the increment makes the baby change and the broadcast
                // happen once per fight; later hits skip them until a death resets morph.
                if (morph == 0) {
                    pigZombie.setBaby(true);
                    for (Entity nearby : e.getEntity().getNearbyEntities(120, 120, 120)) {
                        if (nearby instanceof Player) {
                            Player pp = (Player) nearby;
                            pp.sendMessage(Core.translate("&6&lThe boss transformed&7."));
                        }
                    }
                    morph++;
                }
                if (chance < 3) {
                    // Heals only for hits under 120 damage, by 15 percent truncated, so a 90
                    // damage hit restores 13. Every player within 120 blocks is told.
                    if (e.getDamage() < 120.0) {
                        int regeneration = ((int) ((e.getDamage() * 15.0) / 100));
                        pigZombie.setHealth(pigZombie.getHealth() + regeneration);
                        for (Entity nearby : e.getEntity().getNearbyEntities(120, 120, 120)) {
                            if (nearby instanceof Player) {
                                Player pp = (Player) nearby;
                                pp.sendMessage(Core.translate("&7Boss activated &aLife Steal&7."));
                            }
                        }
                    }
                }

                ((PigZombie) e.getEntity()).getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.25);
                ((PigZombie) e.getEntity()).getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(attackBonus + 40);
                ((PigZombie) e.getEntity()).getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armorBonus + 40);

            }
            // Set to 1 for each melee hit that gets past the Full Counter roll.
            KillBoss.setCheck(1);
            // Only melee hits add players within 120 blocks to the bar, and the contains check
            // prevents duplicates.
            for (Entity nearby : e.getEntity().getNearbyEntities(120, 120, 120)) {
                if (nearby instanceof Player) {
                    Player pp = (Player) nearby;
                    if (!Bossing.bossBar.get("Two").getBossBar().getPlayers().contains(pp)) {
                        Bossing.bossBar.get("Two").getBossBar().addPlayer(pp);
                    }
                }
            }
            if (identifier != null && identifier.equals("Slayer")) {
                if (slayerMultiplier < 3) {
                    p.sendMessage(Core.translate("&7Double Damage :&d " + (int) e.getDamage()));
                } else {
                    p.sendMessage(Core.translate("&7Damage :&d " + (int) e.getDamage()));
                }
            } else {
                p.sendMessage(Core.translate("&7Damage :&d " + (int) e.getDamage()));
            }
            // The score is added after the Full Counter return, so a cancelled hit scores nothing.
            if (Bossing.scores.containsKey(p.getUniqueId())) {
                int damage = (int) e.getDamage();
                Bossing.scores.replace(p.getUniqueId(), Bossing.scores.get(p.getUniqueId()) + damage);
            } else {
                Bossing.scores.put(p.getUniqueId(), (int) e.getDamage());
            }
            PigZombie pigZombie = (PigZombie) e.getEntity();
            pigZombie.setGliding(true);
            double currenthealth = pigZombie.getHealth();
            double maxHealth = pigZombie.getMaxHealth();
            double percent = currenthealth / maxHealth;
            Bossing.bossBar.get("Two").setProgress(percent);
            ((PigZombie) e.getEntity()).setTarget(p);

        }
    }

    /**
     * Expects the damaged entity to be a Player, because the cast throws ClassCastException
     * otherwise. The hit is never cancelled; a 2 in 10 roll adds poison for 60 ticks at amplifier
     * 5.
     */
    public static void bossDamage(EntityDamageByEntityEvent e) {
        Player p = (Player) e.getEntity();
        int skills = ThreadLocalRandom.current().nextInt(10);
        if (skills < 2) {
            p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 60, 5));
            p.sendMessage(Core.translate("&7Boss activated skill &6Poison Touch&7."));
        }
    }

    /**
     * Every death resets the shared morph and counter fields, the bar and the scores; only a
     * player kill is announced and rewarded.
     */
    public static void playerKillBoss(EntityDeathEvent e, Bossing plugin) {
        // With no player killer only the resets run: no experience, broadcast or score table.
        if (e.getEntity().getKiller() == null) {
            counter = 0;
            morph = 0;
            Bossing.bossBar.remove("Two").clearBossBar();
            Bossing.scores.clear();
            return;
        }
        // A player kill drops 10000 experience.
        e.setDroppedExp(10000);
        KillBoss.setCheck(0);
        counter = 0;
        morph = 0;

        Player p = e.getEntity().getKiller();
        // The bar is cleared and then removed. This path does not empty the score map before
        // calling PlayerTopScores.getScores.
        Bossing.bossBar.get("Two").clearBossBar();
        Bossing.bossBar.remove("Two");
        String name = plugin.getConfig().getString("Bosses.Two.Name");
        String killMessage = name + " &7has been defeated, and &6&l" + p.getName() + " &7got the last hit.";

        Bukkit.getServer().broadcastMessage(Core.translate(killMessage));
        PlayerTopScores.getScores(plugin, "Two");
    }
}
