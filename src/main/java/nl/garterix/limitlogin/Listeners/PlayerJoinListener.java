/*
 * Counts each player's joins in Main.logins under the lowercased name and kicks a player whose
 * count has already reached Main.maxLogins, without counting that attempt.
 */
package nl.garterix.limitlogin.Listeners;

import nl.garterix.limitlogin.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        String name = p.getName().toLowerCase();

        if(Main.logins.containsKey(name)) {
            // With a limit of 3, joins one to three store 1, 2, 3; the fourth sees 3 >= 3 and is
            // kicked.
            if(Main.logins.get(name) >= Main.maxLogins) {
                p.kickPlayer("You cannot login anymore, maximum amount of logins reached!");
                return;
            }

            Main.logins.replace(name, (Main.logins.get(name) + 1));
        }
        else
            Main.logins.put(name, 1);
    }
}
