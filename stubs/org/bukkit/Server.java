// Stand-in for a Minecraft server: loads the plug-in named in plugin.yml and drives it from a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final CommandSender console = new CommandSender() {
    };
    private final Map<String, Command> commands = new HashMap<>();
    public final Map<String, Player> online = new LinkedHashMap<>();
    public final Set<String> ops = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final JavaPlugin plugin;
    private long ticks;

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            try {
                server.console(line);
            }
            catch(Exception e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
    }

    public Server(File pluginsFolder) throws Exception {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, options) -> {
            Command command = new Command();
            commands.put(name, command);
            for(String alias : options.getOrDefault("aliases", List.of()))
                commands.put(alias, command);
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.setDataFolder(new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public void console(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch(words[0]) {
            case "join" -> join(rest);
            // Removes the player without firing a quit event, unlike Bukkit's PlayerQuitEvent.
            case "quit" -> online.remove(rest.toLowerCase());
            case "op" -> ops.add(rest.toLowerCase());
            case "as" -> {
                String[] as = rest.split(" ", 2);
                dispatch(Objects.requireNonNull(online.get(as[0].toLowerCase()), as[0] + " is not online"), as[1]);
            }
            case "tab" -> System.out.println(String.join(", ", tab(rest)));
            case "tick" -> tick(Long.parseLong(rest));
            default -> dispatch(console, line);
        }
    }

    public void join(String name) {
        Player player = new Player(name);
        online.put(name.toLowerCase(), player);
        System.out.println(name + " joined the game.");
        PlayerJoinEvent event = new PlayerJoinEvent(player);
        for(Listener listener : listeners) {
            for(Method method : listener.getClass().getMethods()) {
                try {
                    if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                        method.invoke(listener, event);
                }
                catch(ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * The executor's boolean result is ignored here, while Bukkit prints the command's usage
     * message when it returns false.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if(command == null)
            System.out.println("Unknown command.");
        else
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // The last word, maybe empty, is the one being typed.
    public List<String> tab(String line) {
        String[] words = line.split(" ", -1);
        Command command = commands.get(words[0].toLowerCase());
        return command == null ? List.of() : command.getExecutor().onTabComplete(console, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick(long count) {
        for(long i = 0; i < count; i++) {
            ticks++;
            tasks.forEach((task, next) -> {
                if(next[0] <= ticks) {
                    next[0] += next[1];
                    task.run();
                }
            });
        }
    }

    public void schedule(Runnable task, long delay, long period) {
        tasks.put(task, new long[]{ticks + delay, period});
    }

    public Server getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored; Bukkit ties listeners to it and refuses a disabled plugin.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public void stop() {
        plugin.onDisable();
    }
}
