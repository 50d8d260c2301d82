// Stand-in for the Bukkit API's command sender: the console, or a player.
package org.bukkit.command;

public interface CommandSender {
}
