/*
 * Holds one Bukkit boss bar per instance: createBossBar builds it with the translated title, the
 * given color and a solid style, and the other methods act on that bar, so createBossBar must run
 * before any of them.
 */
package selvarix.dev.bossing.boss.bossutils;

import selvarix.dev.bossing.Core;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class BS {
    private BossBar bossBar;

    public void createBossBar(String title, BarColor color){
        bossBar = Bukkit.createBossBar(Core.translate(title),  color, BarStyle.SOLID);
        bossBar.setVisible(true);
    }

    /**
     * Bukkit accepts progress only from 0.0 to 1.0 and throws IllegalArgumentException for values
     * outside that range.
     */
    public void setProgress(double progress){
        bossBar.setProgress(progress);
    }

    public void removePlayer(Player player){
        bossBar.removePlayer(player);
    }

    public void clearBossBar(){
        bossBar.removeAll();
    }

    public BossBar getBossBar() {
        return bossBar;
    }
}
