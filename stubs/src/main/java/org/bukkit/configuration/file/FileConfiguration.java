// Bukkit stand-in: YAML through SnakeYAML, an ItemStack kept by its fields.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.introspector.BeanAccess;
import org.yaml.snakeyaml.representer.Representer;

public class FileConfiguration implements ConfigurationSection {
    private static final Yaml yaml;
    private Map<String, Object> map = new LinkedHashMap<>();

    static {
        LoaderOptions options = new LoaderOptions();
        options.setTagInspector(tag -> tag.getClassName().equals(ItemStack.class.getName()));
        Representer representer = new Representer(new DumperOptions());
        representer.getPropertyUtils().setBeanAccess(BeanAccess.FIELD);
        yaml = new Yaml(new Constructor(options), representer);
    }

    public static FileConfiguration loadConfiguration(InputStream in) {
        FileConfiguration config = new FileConfiguration();
        config.map = Objects.requireNonNullElse(yaml.load(in), config.map);
        return config;
    }

    public static FileConfiguration loadConfiguration(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return loadConfiguration(in);
        } catch (IOException e) {
            return new FileConfiguration();
        }
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), yaml.dump(map));
    }

    /**
     * deep is ignored here, while Bukkit's deep listing adds nested paths.
     */
    public Set<String> getKeys(boolean deep) { return map.keySet(); }

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> section ? deep -> (Set<String>) section.keySet() : null;
    }

    public String getString(String path) { return Objects.toString(get(path), null); }
    public double getDouble(String path) { return get(path) instanceof Number number ? number.doubleValue() : 0; }
    public int getInt(String path) { return (int) getDouble(path); }
    public List<?> getList(String path) { return get(path) instanceof List<?> list ? list : new ArrayList<>(); }
    @SuppressWarnings("unchecked")
    public List<String> getStringList(String path) { return (List<String>) getList(path); }
    /**
     * A non-number entry throws ClassCastException here, where Bukkit converts or skips it.
     */
    public List<Double> getDoubleList(String path) { return getList(path).stream().map(value -> ((Number) value).doubleValue()).toList(); }

    // A list is copied, so that two keys never hold one list object.
    public void set(String path, Object value) { map.put(path, value instanceof List<?> list ? new ArrayList<>(list) : value); }
}
