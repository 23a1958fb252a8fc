/*
 * Routes Bukkit events for three tagged bosses to their handlers, and runs two features itself:
 * the dragon-egg trigger and the teleport timer of boss "Two". A boss is known by its entity type
 * plus a metadata key: "One" for a wither skeleton, "Two" for a zombified piglin and "Three" for a
 * husk. Mobs of those types without the key are ignored. Hits on a boss go to its playerDamage,
 * hits by a boss on a player go to its bossDamage, and deaths go to playerKillBoss. Two statics
 * are shared with other code: ctr gates the egg trigger until setCtr resets it, and stopTeleport
 * lets the death handler end the running timer.
 */
package selvarix.dev.bossing.events;

import selvarix.dev.bossing.Bossing;
import selvarix.dev.bossing.Core;
import selvarix.dev.bossing.sound.BossMusic;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Husk;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class PlayerBossWakeUp implements Listener {

    private Bossing plugin;

    /**
     * Shared by all instances; 0 means the egg trigger is armed, and any other value disarms it
     * until setCtr sets it back to 0.
     */
    private static int ctr = 0;

    /**
     * Set to 1 when boss "Two" dies; on its next run the teleport timer sees it, resets it to 0
     * and cancels itself.
     */
    public static int stopTeleport = 0;

    /** The teleport timer of boss "Two"; a new one starts only once it has cancelled itself. */
    private BukkitTask teleport;

    public PlayerBossWakeUp(Bossing plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void playerClick(InventoryClickEvent event) {
        if (event.getClick() == ClickType.NUMBER_KEY) {
        }
    }

    //Clicking the dragon egg starts the boss sequence, only once until the counter is reset.
    @EventHandler
    public void playerWakeBossBlock(PlayerInteractEvent event){

        Block block = event.getClickedBlock();

        // Only block clicks count; from here on the clicked block is expected to be present.
        if(event.getAction() == Action.LEFT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_BLOCK){

            assert block != null;
            if(block.getType().equals(Material.DRAGON_EGG)){
                // The click is cancelled on every egg click, even when the sequence has already
                // started and nothing else happens.
                event.setCancelled(true);
                if(ctr == 0){
                    BossMusic.skullReaperBossSound(block, plugin);
                    BossMusic.setAir(block, plugin);
                    ctr++;
                }
            }
        }
    }

    @EventHandler
    public void playerDamageBoss(EntityDamageByEntityEvent event){
        // Branches are tested in order and the first matching type wins. The victim's type comes
        // before the attacker's, so a hit on any wither skeleton, zombified piglin or husk never
        // reaches the damager branches, even when that victim has no tag.
        if(event.getEntity() instanceof WitherSkeleton){
            if(event.getEntity().hasMetadata("One")){
                SkullReaperEvent.playerDamage(event, plugin);
            }
        }else if(event.getEntity() instanceof PigZombie){
            if(event.getEntity().hasMetadata("Two")){
                GleamEyesEvent.playerDamage(event, plugin);
            }
        }else if(event.getEntity() instanceof Husk){
            if(event.getEntity().hasMetadata("Three")){
                GeneralTaurusEvent.playerDamage(event, plugin);
            }
        }else if(event.getDamager() instanceof WitherSkeleton){
            if(event.getEntity() instanceof Player){
               if(event.getDamager().hasMetadata("One")) {
                   SkullReaperEvent.bossDamage(event);
               }
            }
        }else if(event.getDamager() instanceof PigZombie){
            if(event.getEntity() instanceof Player){
               if(event.getDamager().hasMetadata("Two")) {
                   GleamEyesEvent.bossDamage(event);
               }
            }
        }else if(event.getDamager() instanceof Husk){
            if(event.getEntity() instanceof Player){
                if(event.getDamager().hasMetadata("Three")){
                    GeneralTaurusEvent.bossDamage(event);
                }
            }
        }


    }

    @EventHandler
    public void bossDeath(EntityDeathEvent event){
        if(event.getEntity() instanceof WitherSkeleton){
            if(event.getEntity().hasMetadata("One")){
                SkullReaperEvent.playerKillBoss(event, plugin);
            }
        }else if(event.getEntity() instanceof PigZombie){
            if(event.getEntity().hasMetadata("Two")){
                GleamEyesEvent.playerKillBoss(event, plugin);
                // The timer clears this flag back to 0 when it reads it.
                stopTeleport = 1;
            }
        }else if(event.getEntity() instanceof Husk){
            if(event.getEntity().hasMetadata("Three")){
                GeneralTaurusEvent.playerKillBoss(event, plugin);
            }
        }
    }

    @EventHandler
    public void bossTargetPlayer(EntityTargetLivingEntityEvent event){
        if(event.getEntity() instanceof PigZombie){
            if(event.getTarget() instanceof Player){
                // A new timer starts only when the field holds none or the last one has cancelled,
                // so repeated target events do not stack timers.
                if(event.getEntity().hasMetadata("Two") && (teleport == null || teleport.isCancelled())){
                    PigZombie pigZombie = (PigZombie) event.getEntity();

                    // A target event for boss "Two" starts the timer when none is running. It runs
                    // at once and then every 100 ticks (5 s).
                    teleport = new BukkitRunnable() {
                        @Override
                        public void run() {

                            // The timer stops on the death flag, on a dead boss, or when no entity
                            // at all is within 80 by 30 by 80 blocks.
                            if(stopTeleport != 0){
                                stopTeleport = 0;
                                cancel();
                            }

                            if(pigZombie.isDead()){
                                cancel();
                            }

                            if(pigZombie.getNearbyEntities(80,30,80).isEmpty()){
                                cancel();
                            }

                            pigZombie.setAngry(true);
                            pigZombie.setAnger(500);

                            for(Entity entity : pigZombie.getNearbyEntities(80,30,80)){

                                if(entity instanceof Player){

                                    Player players = (Player) entity;

                                    // Players count as targets only below 20 blocks above the
                                    // configured spawn y, e.g. spawn y 64 gives a ceiling of 84.
                                    int y = plugin.data.getConfig().getInt("Boss-spawn-location.y") + 20;

                                    // A player qualifies only if standing more than one block
                                    // above the boss and below the ceiling, on the ground, alive
                                    // and not an operator. For example, a boss at y 64 with a
                                    // ceiling of 84 admits a player at y 70 but not one at y 65.
                                    if(players.getLocation().getY() > pigZombie.getLocation().getY()+1 && players.getLocation().getY() < y){
                                        if(players.isOnGround() && !players.isDead() && !pigZombie.isDead()){
                                            if(!players.isOp()){
                                                // Each qualifying player in turn becomes the target
                                                // and the teleport destination, so with several of
                                                // them the boss ends the run next to the last one
                                                // found.
                                                pigZombie.setTarget(players);
                                                pigZombie.teleport(players.getLocation());
                                                for(Entity p : pigZombie.getNearbyEntities(80,30,80)){
                                                    if(p instanceof Player){
                                                        if(!pigZombie.isDead()){
                                                            // Every player in range is told about the skill, not
                                                            // only the target.
                                                            p.sendMessage(Core.translate("&7Boss activated skill &aTeleportation&7."));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }.runTaskTimer(plugin, 0L, 100);
                }
            }
        }
    }

    @EventHandler
    public void bossFall(EntityDamageEvent event){
        if(event.getEntity() instanceof PigZombie){
            if(event.getEntity().hasMetadata("Two")){
                // Only fall damage to boss "Two" is cancelled; other damage causes pass through.
                if(event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * Passing 0 lets the next dragon-egg click start the sequence again.
     */
    public static void setCtr(int num){
        ctr = num;
    }
}
