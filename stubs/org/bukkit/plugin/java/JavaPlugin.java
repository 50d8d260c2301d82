// Stand-in for the Bukkit API's plug-in main class, with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private File dataFolder;
    private Config config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void setDataFolder(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    // The data folder's config.yml when there is one, else the one shipped in the jar.
    public Config getConfig() {
        if(config == null) {
            File file = new File(dataFolder, "config.yml");
            try(InputStream in = file.exists() ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml")) {
                config = new Config(new Yaml().load(in));
            }
            catch(IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        dataFolder.mkdirs();
        try(Writer out = new FileWriter(new File(dataFolder, "config.yml"))) {
            new Yaml().dump(getConfig(), out);
        }
        catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Config extends HashMap<String, Object> {

        Config(Map<String, Object> values) {
            super(values);
        }

        public int getInt(String path) {
            return get(path) instanceof Number number ? number.intValue() : 0;
        }

        /**
         * Keys are stored flat, so a dotted path is not split into sections as Bukkit's config
         * does.
         */
        public void set(String path, Object value) {
            put(path, value);
        }
    }
}
