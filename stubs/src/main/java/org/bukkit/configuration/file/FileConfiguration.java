// Bukkit stand-in: YAML through SnakeYAML, read by dotted paths; an ItemStack is kept by its fields.
package org.bukkit.configuration.file;

import java.io.*;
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
        LoaderOptions loaderOptions = new LoaderOptions();
        loaderOptions.setTagInspector(tag -> tag.getClassName().equals(ItemStack.class.getName()));
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Representer representer = new Representer(dumperOptions);
        representer.getPropertyUtils().setBeanAccess(BeanAccess.FIELD);
        yaml = new Yaml(new Constructor(loaderOptions), representer, dumperOptions, loaderOptions);
    }

    public static FileConfiguration loadConfiguration(InputStream in) {
        FileConfiguration config = new FileConfiguration();
        Map<String, Object> map = yaml.load(in);
        config.map = map == null ? config.map : map;
        return config;
    }

    // A missing file gives an empty configuration.
    public static FileConfiguration loadConfiguration(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return loadConfiguration(in);
        } catch (IOException e) {
            return new FileConfiguration();
        }
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            yaml.dump(map, writer);
        }
    }

    public Set<String> getKeys(boolean deep) { return map.keySet(); }

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        FileConfiguration section = new FileConfiguration();
        section.map = (Map<String, Object>) get(path);
        return section.map == null ? null : section;
    }

    public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
    public double getDouble(String path) { return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0; }
    public int getInt(String path) { return (int) getDouble(path); }
    public List<?> getList(String path) { return get(path) instanceof List ? (List<?>) get(path) : new ArrayList<>(); }

    @SuppressWarnings("unchecked")
    public List<String> getStringList(String path) { return (List<String>) getList(path); }

    public List<Double> getDoubleList(String path) {
        List<Double> list = new ArrayList<>();
        for (Object value : getList(path)) {
            list.add(((Number) value).doubleValue());
        }
        return list;
    }

    // A list is copied, so that two keys never hold one list object.
    public void set(String path, Object value) { map.put(path, value instanceof List ? new ArrayList<>((List<?>) value) : value); }
}
