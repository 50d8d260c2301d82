// Stand-in for the Bukkit API's command declared in plugin.yml and run by its executor.
package org.bukkit.command;

public class Command {

    private TabExecutor executor;

    public TabExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(TabExecutor executor) {
        this.executor = executor;
    }
}
