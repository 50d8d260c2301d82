/*
 * Plugin entry point holding the join counts and login limit shared by the command and listener.
 * The limit is loaded from max-logins on enable and saved on disable, so command changes survive
 * restarts; counts live only in memory.
 */
package nl.garterix.limitlogin;

import java.util.HashMap;

import nl.garterix.limitlogin.Commands.MainCommand;
import nl.garterix.limitlogin.Listeners.PlayerJoinListener;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class Main extends JavaPlugin {

    public static HashMap<String, Integer> logins = new HashMap<>();
    public static Integer maxLogins;

    @Override
    public void onEnable() {
        maxLogins = getConfig().getInt("max-logins");
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);
        getServer().getPluginCommand("limitlogin").setExecutor(new MainCommand());
        // Clear all login counts every 1728000 ticks (24 hours)
        new BukkitRunnable() {
            @Override
            public void run() {
                // With a start delay of 0, the first clear runs right after enabling.
                logins.clear();
            }
        }.runTaskTimer(this, 0L, 1728000L);
    }

    @Override
    public void onDisable() {
        getConfig().set("max-logins", maxLogins);
        saveConfig();
    }
}
