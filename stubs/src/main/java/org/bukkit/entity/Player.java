// Bukkit stand-in.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

/**
 * Player is a class here; Bukkit's Player is an interface, and the game mode here is fixed at
 * construction.
 */
public class Player extends CommandSender {
	GameMode mode;

	public Player(String name, GameMode mode, List<String> permissions) {
		super(name, permissions);
		this.mode = mode;
	}

	public GameMode getGameMode() {
		return mode;
	}
}
