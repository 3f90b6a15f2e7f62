/*
 * Runs the plugin end to end inside the stub server. Each test writes a config.yml, feeds console
 * lines through System.in, captures System.out and matches the printed text. The stub prints each
 * sender's messages as "[name] text" and each interaction line followed by "cancelled" or
 * "allowed". run builds the input so config rewrites can fall between console lines, which lets a
 * test edit the file while the server runs. All tests share the CONFIG path and the global
 * System.in and System.out, so they must not run concurrently.
 */
package com.melvonia.anticroptrample;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.Vector;
import org.bukkit.Server;
import org.junit.Test;

public class MainTest {
	/**
	 * Must be the stub server's plugins/<name>/config.yml, relative to the working directory.
	 */
	static final File CONFIG = new File("plugins/AntiCropTrample/config.yml");
	static final String OFF = "Updates: {Check: false}\n", BOB = "join bob SURVIVAL\n", STEP = "interact bob PHYSICAL SOIL\n";

	// Takes config.yml (null: none), console lines, config.yml, lines...
	static String run(String... input) throws Exception {
		Vector<InputStream> in = new Vector<>();
		for (String text : input) {
			// Odd positions become console text. Even ones become a stream whose first read
			// replaces config.yml, or only deletes it for null, and then reports end of stream, so
			// the write happens when the reader reaches that point in the sequence.
			in.add(in.size() % 2 == 1 ? new ByteArrayInputStream(text.getBytes()) : new InputStream() {
				public int read() throws IOException {
					CONFIG.delete();
					CONFIG.getParentFile().delete();
					if (text != null) {
						CONFIG.getParentFile().mkdirs();
						Files.write(CONFIG.toPath(), text.getBytes());
					}
					return -1;
				}
			});
		}
		// Writes the first config before the server loads the plugin.
		in.remove(0).read();
		System.setIn(new SequenceInputStream(in.elements()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		// Returns once the server reads end of input.
		Server.main(new String[] {"target/classes"});
		return out.toString();
	}

	static String saved() throws IOException {
		return new String(Files.readAllBytes(CONFIG.toPath()));
	}

	@Test
	public void startWritesConfig() throws Exception {
		run((String) null);
		assertTrue(saved().matches("(?s).*Only-Creative: false.*CheckOnJoin: true.*"));
		run("Only-Creative: true\n" + OFF);
		// The written file began with Only-Creative, yet prefix must now come first.
		assertTrue(saved().matches("(?s)prefix.*Only-Creative: true.*"));
	}

	@Test
	public void tramplingIsCancelled() throws Exception {
		assertTrue(run(OFF, BOB + STEP + "interact bob RIGHT_CLICK_BLOCK SOIL\ninteract bob PHYSICAL DIRT\n").matches("(?s).*SOIL cancelled.*SOIL allowed.*DIRT allowed.*"));
	}

	@Test
	public void onlyCreative() throws Exception {
		String out = run("Only-Creative: true\n" + OFF, BOB + "join ann CREATIVE\n" + STEP + "interact ann PHYSICAL SOIL\n");
		assertTrue(out.matches("(?s).*bob PHYSICAL SOIL allowed.*ann PHYSICAL SOIL cancelled.*"));
	}

	@Test
	public void helpAndAbout() throws Exception {
		String out = run(OFF, BOB + "bob act\nbob act help\nbob anticroptrample about\n");
		assertTrue(out.matches("(?s).*Help Command.*Help Command.*Version \u00a78- \u00a771.0.*Author.*"));
	}

	@Test
	public void reloadReadsEditedFile() throws Exception {
		// The third argument rewrites config.yml after the joins and before the reload lines.
		String out = run(OFF, BOB + "join admin SURVIVAL act.admin\n", "{prefix: 'NEW ', Only-Creative: true}", "admin act reload\nbob act reload\n" + STEP);
		assertTrue(out.contains("[admin] NEW Config has been reloaded!") && out.contains("[bob] NEW You do not") && out.contains("SOIL allowed"));
	}

	@Test
	public void updateCheckAtStart() throws Exception {
		assertTrue(run("Updates: {URL: 'file:stubs/version.txt'}").matches("(?s).*Checking.*version \u00a7d1.0 .*Version 1.1.*"));
		assertTrue(run("Updates: {URL: 'file:src/test/resources/same.txt'}").matches("(?s).*Checking.*No update.*"));
		// An unreadable URL must print only the checking line.
		assertEquals("[console] [AntiCropTrample] \u00a7dChecking for updates...\n", run("Updates: {URL: 'file:none'}"));
	}

	@Test
	public void updateNoticeOnJoin() throws Exception {
		String out = run("Updates: {Check: false, URL: 'file:stubs/version.txt'}", BOB + "join ann SURVIVAL act.update\n");
		assertTrue(out.contains("[ann] \u00a7d1.1\u00a77 is available") && !out.contains("[bob]"));
	}

	@Test
	public void consoleCommand() throws Exception {
		String out = run(OFF, BOB + "bob act about\nconsole act help\n");
		assertTrue(out.contains("[console] \u00a7dHelp") && !out.contains("[bob] \u00a7dHelp"));
	}
}
