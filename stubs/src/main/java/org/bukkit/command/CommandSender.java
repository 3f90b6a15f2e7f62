// Bukkit stand-in.
package org.bukkit.command;

import java.util.List;

public class CommandSender {
	String name;
	List<String> permissions;

	public CommandSender(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public void sendMessage(String text) {
		System.out.println("[" + name + "] " + text);
	}

	public boolean hasPermission(String permission) {
		// A null list, as the console has, grants every permission here.
		return permissions == null || permissions.contains(permission);
	}
}
