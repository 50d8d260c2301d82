// Stand-in for the Bukkit API's chat colours, printed as their colour codes.
package org.bukkit;

public enum ChatColor {
    AQUA, GREEN, RED;

    @Override
    public String toString() {
        return "\u00a7" + "bac".charAt(ordinal());
    }
}
