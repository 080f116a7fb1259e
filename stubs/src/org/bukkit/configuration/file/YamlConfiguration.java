// Stand-in for the Minecraft server's API: a configuration kept in a UTF-8 YAML file, through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private DumperOptions yamlOptions = new DumperOptions();

	/** An unreadable file is reported and gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Object data = new Yaml().load(in);
			if (data instanceof Map) {
				configuration.root = (Map<String, Object>) withStringKeys(data);
			}
		} catch (IOException e) {
			System.out.println("Cannot load " + file + ": " + e);
		}
		return configuration;
	}

	/** Keys such as slot numbers load as numbers; paths name them as text. */
	private static Object withStringKeys(Object data) {
		if (!(data instanceof Map)) {
			return data;
		}
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
			map.put(String.valueOf(entry.getKey()), withStringKeys(entry.getValue()));
		}
		return map;
	}

	/** The dump settings go through yamlOptions' setters at every save, so a subclass there can overrule them. */
	@Override
	public void save(File file) throws IOException {
		yamlOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		yamlOptions.setAllowUnicode(true);
		yamlOptions.setLineBreak(DumperOptions.LineBreak.UNIX);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(yamlOptions).dump(root, out);
		}
	}
}
