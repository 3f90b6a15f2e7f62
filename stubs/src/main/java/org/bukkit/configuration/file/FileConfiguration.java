// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	File file;
	Object defaults, values;
	boolean copy;

	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		this.defaults = new Yaml().load(defaults);
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		this.copy = copy;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object v = get(path);
		return v instanceof Boolean ? (Boolean) v : def;
	}

	/**
	 * Casts the value, so a number here throws ClassCastException, unlike Bukkit, which returns
	 * its text.
	 */
	public String getString(String path) {
		return (String) get(path);
	}

	Object get(String path) {
		Object v = merge(defaults, values);
		for (String key : path.split("\\.")) {
			v = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
		}
		return v;
	}

	static Object merge(Object d, Object v) {
		if (!(d instanceof Map && v instanceof Map)) {
			return v == null ? d : v;
		}
		Map<Object, Object> m = new LinkedHashMap<>((Map<?, ?>) d);
		((Map<?, ?>) v).forEach((key, value) -> m.put(key, merge(m.get(key), value)));
		return m;
	}

	public void load() {
		try (Reader r = new FileReader(file)) {
			values = new Yaml().load(r);
		} catch (IOException e) {
			values = null;
		}
	}

	public void save() {
		file.getParentFile().mkdirs();
		try (Writer w = new FileWriter(file)) {
			w.write(new Yaml().dumpAsMap(copy ? merge(defaults, values) : values));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
