// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;

public class Mob extends LivingEntity {
    private LivingEntity target;

    /** A new target fires EntityTargetLivingEntityEvent and is taken unless that is cancelled. */
    public void setTarget(LivingEntity newTarget) {
        if (newTarget == target) {
            return;
        }
        EntityTargetLivingEntityEvent event = new EntityTargetLivingEntityEvent(this, newTarget);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            target = newTarget;
        }
    }

    public LivingEntity getTarget() {
        return target;
    }
}
