package com.melvonia.anticroptrample;

import java.net.URL;
import java.util.Scanner;

// Reads the latest released version: the first line of the text at Updates.URL.
public class Updater {
	private Main plugin;
	private String latest;

	public Updater(Main plugin) {
		this.plugin = plugin;
		try (Scanner in = new Scanner(new URL(plugin.getConfig().getString("Updates.URL")).openStream())) {
			latest = in.nextLine();
		} catch (Exception e) {
		}
	}

	public boolean isConnected() {
		return latest != null;
	}

	public boolean hasUpdate() {
		return !latest.equals(plugin.getDescription().getVersion());
	}

	public String getLatestVersion() {
		return latest;
	}
}
