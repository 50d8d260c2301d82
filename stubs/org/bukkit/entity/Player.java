// Stand-in for the Bukkit API's online player.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }

    /**
     * Ignores the permission name, so any op passes, unlike Bukkit's per-node permission check.
     */
    public boolean hasPermission(String permission) {
        return Bukkit.getServer().ops.contains(name.toLowerCase());
    }

    public void kickPlayer(String reason) {
        Bukkit.getServer().online.remove(name.toLowerCase());
        System.out.println(name + " was kicked: " + reason);
    }
}
