/*
 * Implements the combat rules of boss "One", a wither skeleton, as static helpers called from the
 * event listener. playerDamage handles arrow and melee hits from players. It covers random blocks,
 * a random area skill, doubled damage for a tagged weapon, attribute tiers based on health, score
 * tracking in Bossing.scores and the progress of the boss bar stored under "One". bossDamage gives
 * the boss's own hits on a player a chance to knock them up. playerKillBoss ends the fight: it
 * broadcasts the last hitter, removes the bar and passes the scores to PlayerTopScores. Attack,
 * armor and maximum health for the tiers come from the config keys under Bosses.One.
 */
package selvarix.dev.bossing.events;

import java.util.List;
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
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkeleton;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class SkullReaperEvent {

    public static void playerDamage(EntityDamageByEntityEvent event, Bossing plugin){

        // random (0 to 9) decides the arrow and shield blocks, and skill (0 to 99) decides the
        // area skill; both are drawn once per hit.
        int random = ThreadLocalRandom.current().nextInt(10);
        int skill = ThreadLocalRandom.current().nextInt(100);

        int attack = plugin.getConfig().getInt("Bosses.One.Damage");
        int armor = plugin.getConfig().getInt("Bosses.One.Armor");
        int max = plugin.getConfig().getInt("Bosses.One.MaxHealth");

        // These are integer thresholds; for example, MaxHealth 300 gives fifty 150 and thirty 90.
        // Both health comparisons below are strict, so a health of exactly 150 or 90 falls in
        // neither tier.
        int fifty = max * 50 / 100;
        int thirty = max * 30 / 100;


        if(event.getDamager() instanceof Arrow) {

            if(((Arrow) event.getDamager()).getShooter() instanceof Player){

                //If a player shoot from far away, the boss has a chance to block the incoming attack.
                if(random < 8){

                    // With random below 8 (8 of the 10 values), a player's arrow is blocked and
                    // the return skips the tiers, the score and the bar update.
                    event.setCancelled(true);
                    Player player = (Player) ((Arrow) event.getDamager()).getShooter();

                    player.playSound(player.getLocation(), Sound.ITEM_SHIELD_BLOCK, 10.0f, 10.0f);
                    player.sendMessage(Core.translate("&7Your attack has been &cblocked&7."));

                    return;
                }
            }

            // Health is read while the damage event is still pending, so it is the value before
            // this hit lands, cut to an int. Each tier sets base values from config plus a fixed
            // bonus; for example, Damage 10 becomes 30 in the first tier and 50 in the second.
            int health = (int) ((WitherSkeleton) event.getEntity()).getHealth();

            //If boss health is less than 50% and more than 30%, it will have the following upgrades.
            if(health < fifty && health > thirty){

                ((WitherSkeleton) event.getEntity()).getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.2);
                ((WitherSkeleton) event.getEntity()).getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(attack + 20);
                ((WitherSkeleton) event.getEntity()).getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armor + 20);

            }

            //If boss health is less than 30%, it will have the following upgrades.
            if(health < thirty){

                ((WitherSkeleton) event.getEntity()).getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.25);
                ((WitherSkeleton) event.getEntity()).getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(attack + 40);
                ((WitherSkeleton) event.getEntity()).getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armor + 40);

            }

            KillBoss.setCheck(1);

            //Arrows not shot by a player give no score.
            if(!(((Arrow) event.getDamager()).getShooter() instanceof Player)){
                return;
            }

            Player player = (Player) ((Arrow) event.getDamager()).getShooter();

            assert player != null;
            if(Bossing.scores.containsKey(player.getUniqueId())){

                // Damage is truncated before it is added, so 7.8 adds 7; a player's first hit
                // creates the entry.
                int damage = (int) event.getDamage();

                Bossing.scores.replace(player.getUniqueId(), Bossing.scores.get(player.getUniqueId()) + damage);

            }else{
                Bossing.scores.put(player.getUniqueId(), (int) event.getDamage());
            }

            //Send damage message as player hit the boss.
            player.sendMessage(Core.translate("&7Damage :&d " + (int) event.getDamage()));

            WitherSkeleton skeleton = (WitherSkeleton) event.getEntity();

            // For example, health 150 out of a maximum of 300 sets the bar to 0.5.
            double progress = skeleton.getHealth() / skeleton.getMaxHealth();

            //Setting the health bar progress of the boss
            Bossing.bossBar.get("One").setProgress(progress);

            ((WitherSkeleton) event.getEntity()).setTarget(player);

        }

        if(event.getDamager() instanceof Player) {

            Player player = (Player) event.getDamager();
            event.getEntity().setCustomNameVisible(true);
            // multiplier below 3 (3 of 10 values) doubles the damage, but only when the main-hand
            // item's "slayer" tag equals "Slayer"; the same value later picks which message is
            // sent.
            int multiplier = ThreadLocalRandom.current().nextInt(10);

            String id = NBTWrapper.getTag("slayer", player.getInventory().getItemInMainHand());
            if(id != null && id.equals("Slayer")) {
                if(multiplier < 3) {
                    event.setDamage(event.getDamage() * 2);
                }
            }


            //The boss skill hits every player within 8 blocks.
            if (skill < 15) {
                // The skill runs before the shield check, so it can fire on a hit that is then
                // blocked. Each player within 8 blocks gets poison for 100 ticks at amplifier 5
                // and a velocity of blast on all three axes; for example, blast 3 gives (3, 3, 3),
                // and blast 0 stops the player.
                event.getEntity().playEffect(EntityEffect.FIREWORK_EXPLODE);
                for (Entity entity : event.getEntity().getNearbyEntities(8, 8, 8)) {
                    if (entity instanceof Player) {
                        Player nearbyPlayer = (Player) entity;
                        int blast = ThreadLocalRandom.current().nextInt(5);
                        nearbyPlayer.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 5));
                        nearbyPlayer.setVelocity(new Vector(blast, blast, blast));
                        nearbyPlayer.sendMessage(Core.translate("&7The boss activated his &6Ice Blast&7."));
                    }
                }
            }

            if (random < 2) {

                // With random below 2 (2 of 10 values), the melee hit is cancelled. The doubling
                // and the skill above have already happened, but the tiers, the bar viewers, the
                // message and the score are skipped.
                event.setCancelled(true);

                player.playSound(player.getLocation(), Sound.ITEM_SHIELD_BLOCK, 10.0f, 10.0f);
                player.sendMessage(Core.translate("&7Your attack has been &cblocked&7 using his &6Stout Shield&7."));

                return;
            }

            int health = (int) ((WitherSkeleton) event.getEntity()).getHealth();

            if(health < fifty && health > thirty){

                ((WitherSkeleton) event.getEntity()).getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.2);
                ((WitherSkeleton) event.getEntity()).getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(attack + 20);
                ((WitherSkeleton) event.getEntity()).getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armor + 20);

            }

            if(health < thirty){

                ((WitherSkeleton) event.getEntity()).getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.25);
                ((WitherSkeleton) event.getEntity()).getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(attack + 40);
                ((WitherSkeleton) event.getEntity()).getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(armor + 40);

            }

            KillBoss.setCheck(1);

            // Each player within 120 blocks is added to the bar's viewers, and the contains check
            // keeps a player from being added twice.
            List<Entity> nearbyEntities = event.getEntity().getNearbyEntities(120, 120, 120);

            for (Entity entity : nearbyEntities) {

                if (entity instanceof Player) {

                    Player bossPlayer = (Player) entity;

                    if(!Bossing.bossBar.get("One").getBossBar().getPlayers().contains(bossPlayer)){
                        Bossing.bossBar.get("One").getBossBar().addPlayer(bossPlayer);
                    }

                }
            }


            // The shown damage is the event's damage, which is already doubled when the Slayer
            // roll passed.
            if(id != null && id.equals("Slayer")){
                if(multiplier < 3) {
                    player.sendMessage(Core.translate("&7Double Damage :&d " + (int) event.getDamage()));
                }else{
                    player.sendMessage(Core.translate("&7Damage :&d " + (int) event.getDamage()));
                }
            }else{
                player.sendMessage(Core.translate("&7Damage :&d " + (int) event.getDamage()));
            }

            // Scoring works as in the arrow branch: the truncated damage is added to the player's
            // running total, or starts a new one.
            if(Bossing.scores.containsKey(player.getUniqueId())){

                int damage = (int) event.getDamage();

                Bossing.scores.replace(player.getUniqueId(), Bossing.scores.get(player.getUniqueId()) + damage);

            }else{
                Bossing.scores.put(player.getUniqueId(), (int) event.getDamage());
            }

            WitherSkeleton skeleton = (WitherSkeleton) event.getEntity();

            double progress = skeleton.getHealth() / skeleton.getMaxHealth();

            Bossing.bossBar.get("One").setProgress(progress);

            ((WitherSkeleton) event.getEntity()).setTarget(player);

        }

    }

    /**
     * Called only when the victim is a player, so the cast holds. With random below 2 (20%), the
     * boss's hit is cancelled; instead the player is launched straight up at speed 2 and blinded
     * for 60 ticks at amplifier 2.
     */
    public static void bossDamage(EntityDamageByEntityEvent event){

        Player player = (Player) event.getEntity();
        int random = ThreadLocalRandom.current().nextInt(10);

        if(random < 2){
            event.setCancelled(true);
            player.setVelocity(new Vector(0, 2, 0));
            player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 2));
            player.sendMessage(Core.translate("&7Your were &cthrown &7into the air using his &6&lMega Punch&7.."));
        }

    }

    /**
     * When there is a killer, the death drops 10000 exp, the bar is cleared and removed from the
     * map, the configured name and the killer are broadcast, and PlayerTopScores builds the
     * ranking from the collected scores.
     */
    public static void playerKillBoss(EntityDeathEvent event, Bossing plugin){

        // Without a player killer there is no exp change and no scores are shown; the bar and the
        // scores are cleared.
        if(event.getEntity().getKiller() == null){
            Bossing.bossBar.remove("One").clearBossBar();
            Bossing.scores.clear();
            return;
        }

        event.setDroppedExp(10000);

        // Sets the check back to 0, after every counted hit set it to 1.
        KillBoss.setCheck(0);

        Player player = event.getEntity().getKiller();

        // The clear goes through get, so it has to run before remove drops the entry.
        Bossing.bossBar.get("One").clearBossBar();
        Bossing.bossBar.remove("One");

        String name = plugin.getConfig().getString("Bosses.One.Name");
        String message = name + " &7has been defeated, and &6&l" + player.getName() + " &7got the last hit.";

        Bukkit.getServer().broadcastMessage(Core.translate(message));
        // Runs after the broadcast; unlike the path with no killer, this path does not clear the
        // scores here.
        PlayerTopScores.getScores(plugin, "One");
    }


}
