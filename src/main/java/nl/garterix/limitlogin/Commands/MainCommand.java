/*
 * Handles the plugin's command by dispatching on the first argument: show help, change the shared
 * limit in Main.maxLogins, or delete one player's count from Main.logins, with tab completion for
 * subcommands and online names. Console senders skip permission checks and get replies in the
 * server log, while players need a permission node per subcommand and get coloured chat replies.
 * Both paths write the static fields that PlayerJoinListener reads on every join, so a change
 * applies at the next login.
 */
package nl.garterix.limitlogin.Commands;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import nl.garterix.limitlogin.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class MainCommand implements TabExecutor {

    @Override
    public boolean onCommand(@Nonnull CommandSender sender, @Nonnull Command command, @Nonnull String label, @Nonnull String[] args) {

        // No arguments or 'help' shows help; an unrecognised first argument matches no branch and
        // gets no reply.
        if(args.length == 0 || args[0].equalsIgnoreCase("help")) {
            if(!(sender instanceof Player)) {
                Bukkit.getLogger().info("Help command!");
            }
            else {
                Player p = (Player) sender;
                p.sendMessage(ChatColor.GREEN + "Help Command!");
            }
        }
        else if(args[0].equalsIgnoreCase("setMaxLogins")) {
            if(!(sender instanceof Player)) {
                // The pattern admits an optional minus sign and one to nine digits, so parseInt
                // cannot overflow: '42' passes, while '1234567890' and 'ten' get the usage text.
                if(args.length < 2 || !args[1].matches("-?\\d{1,9}")) {
                    Bukkit.getLogger().info("Please specify the new maximum logins.");
                    Bukkit.getLogger().info("Usage: /ll setMaxLogins <amount>");
                }
                else {
                    Main.maxLogins = Integer.parseInt(args[1]);
                    Bukkit.getLogger().info("The maximum amount of times a player can login is now " + Integer.parseInt(args[1]) + " times");
                }
            }
            else {
                Player p = (Player) sender;

                // Permission is checked before the argument, so an unauthorised player gets the
                // permission message even for a malformed amount.
                if(!p.hasPermission("limitlogin.setmax")) {
                    p.sendMessage(ChatColor.AQUA + "[LimitLogin] " + ChatColor.RED + "You do not have permission to use that command!");
                    return true;
                }

                if(args.length < 2 || !args[1].matches("-?\\d{1,9}")) {
                    p.sendMessage(ChatColor.AQUA + "[LimitLogin] " +ChatColor.RED + "Please specify the new maximum logins.");
                    p.sendMessage(ChatColor.AQUA + "[LimitLogin] " + ChatColor.RED + "Usage: /ll setMaxLogins <amount>");
                }
                else {
                    Main.maxLogins = Integer.parseInt(args[1]);
                    p.sendMessage(ChatColor.AQUA + "[LimitLogin] " + ChatColor.GREEN + "The maximum amount of times a player can login is now " + Integer.parseInt(args[1]) + " times");
                    Bukkit.getLogger().info("The maximum amount of times a player can log has been set to " + Integer.parseInt(args[1]) + " by " + p.getName() + ".");
                }
            }
        }
        else if(args[0].equalsIgnoreCase("resetLogins")) {
            if(!(sender instanceof Player)) {
                if(args.length < 2) {
                    Bukkit.getLogger().info("Please specify the player who's logins you want to clear.");
                    return true;
                }
                else {
                    String name = args[1];

                    // PlayerJoinListener stores keys lowercased, so lowercasing here makes the
                    // lookup case-insensitive: 'Steve' clears the entry 'steve'. A missing key
                    // covers an unknown name and a player already cleared by the daily reset.
                    if(!Main.logins.containsKey(name.toLowerCase())) {
                        Bukkit.getLogger().info("Player " + name + " has not logged in since the last clear or is not a real player.");
                    }
                    else {
                        // Removing the entry, not setting it to zero, makes the next join start
                        // over at a count of 1.
                        Main.logins.remove(name.toLowerCase());
                        Bukkit.getLogger().info("Player " + name + " has been reset and can now log in again.");
                    }
                }
            }
            else {
                Player p = (Player) sender;

                if(!p.hasPermission("limitlogin.resetlogin")) {
                    p.sendMessage(ChatColor.AQUA + "[LimitLogin] " + ChatColor.RED + "You do not have permission to use that command!");
                    return true;
                }

                if(args.length < 2) {
                    p.sendMessage(ChatColor.AQUA + "[LimitLogin] " + ChatColor.RED + "Please specify the player who's logins you want to clear.");
                    return true;
                }
                else {
                    String name = args[1];

                    if(!Main.logins.containsKey(name.toLowerCase())) {
                        p.sendMessage(ChatColor.AQUA + "[LimitLogin] " + ChatColor.RED + "Player " + name + " has not logged in since the last clear or is not a real player.");
                    }
                    else {
                        Main.logins.remove(name.toLowerCase());
                        p.sendMessage(ChatColor.AQUA + "[LimitLogin] " + ChatColor.GREEN + "Player " + name + " has been reset and can now log in again.");
                        Bukkit.getLogger().info("Staff member " + p.getName() + " reset " + name + "'s logins.");
                    }
                }
            }
        }

        // Returning true tells Bukkit the command was handled, so it never prints the usage line
        // from the plugin description.
        return true;
    }

    @Override
    public List<String> onTabComplete(@Nonnull CommandSender sender, @Nonnull Command command, @Nonnull String label, @Nonnull String[] args) {
        List<String> tabs = new ArrayList<>();

        // Both subcommand names are offered whatever has been typed so far; 'help' is not offered.
        if(args.length == 1) {
            tabs.add("setMaxLogins");
            tabs.add("resetLogins");
        }
        else if(args.length == 2) {
            // Suggests online players only, though resetLogins also accepts names of offline
            // players.
            if(args[0].equalsIgnoreCase("resetlogins")) {
                for(Player p : Bukkit.getOnlinePlayers())
                    tabs.add(p.getName());
            }
        }

        return tabs;
    }
}
