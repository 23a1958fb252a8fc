// Part of the stand-in Spigot 1.15 server (stubs/), not the real server: written from the plug-in's own calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;

/** The stand-in has no inventory windows, so it never fires this. */
public class InventoryClickEvent extends Event {
    private final ClickType click;

    public InventoryClickEvent(ClickType click) {
        this.click = click;
    }

    public ClickType getClick() {
        return click;
    }
}
