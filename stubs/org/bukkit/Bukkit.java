// Stand-in for the Bukkit API's static access to the running server.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {

    /**
     * Reassigned by each new stub Server; real Bukkit refuses to replace its server.
     */
    static Server server;

    private static final Logger logger = new Logger("Minecraft", null) {
        @Override
        public void info(String msg) {
            System.out.println("[INFO] " + msg);
        }
    };

    public static Server getServer() {
        return server;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.online.values();
    }
}
