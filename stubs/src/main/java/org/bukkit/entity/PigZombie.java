// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.entity;

public class PigZombie extends Zombie {
    private int anger;

    public int getAnger() {
        return anger;
    }

    public void setAnger(int anger) {
        this.anger = anger;
    }

    public void setAngry(boolean angry) {
        anger = angry ? Math.max(anger, 400) : 0;
    }
}
