// Bukkit stand-in.
package org.bukkit;

import org.bukkit.command.CommandSender;

public class Bukkit {
	public static Server getServer() {
		return Server.server;
	}

	public static CommandSender getConsoleSender() {
		return Server.server.console;
	}
}
