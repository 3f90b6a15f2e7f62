// Stand-in for a Bukkit server: loads the plugin at args[0], then reads console lines.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	static Server server;
	PluginManager manager = new PluginManager();
	CommandSender console = new CommandSender("console", null);

	public PluginManager getPluginManager() {
		return manager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public static void main(String[] args) throws Exception {
		server = new Server();
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
		plugin.init(new PluginDescriptionFile("" + yml.get("version")), new File("plugins", "" + yml.get("name")));
		plugin.onEnable();
		Map<String, Map<String, List<String>>> commands = (Map) yml.get("commands");
		Map<String, Player> players = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.split(" ");
			if (w[0].equals("join")) {
				players.put(w[1], new Player(w[1], GameMode.valueOf(w[2]), Arrays.asList(w).subList(3, w.length)));
				server.manager.callEvent(new PlayerJoinEvent(players.get(w[1])));
			} else if (w[0].equals("interact")) {
				PlayerInteractEvent e = new PlayerInteractEvent(players.get(w[1]), Action.valueOf(w[2]), new Block(Material.valueOf(w[3])));
				server.manager.callEvent(e);
				System.out.println(line + (e.isCancelled() ? " cancelled" : " allowed"));
			} else if (w.length > 1) {
				for (String name : commands.keySet()) {
					if (name.equals(w[1]) || commands.get(name).get("aliases").contains(w[1])) {
						// Ignores the result of onCommand and any command permission in
						// plugin.yml. Bukkit checks the permission first and sends the usage
						// message on false.
						plugin.onCommand(w[0].equals("console") ? server.console : players.get(w[0]), new Command(name), w[1], Arrays.copyOfRange(w, 2, w.length));
					}
				}
			}
		}
	}
}
