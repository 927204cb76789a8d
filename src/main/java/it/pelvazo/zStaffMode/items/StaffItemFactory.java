/*
 * Builds the staff hotbar items from items.<type> config sections and later recognizes them by a
 * string tag in each item's persistent data container. applyItems places each type that has a
 * config section into its slot. updateVanishDye rebuilds only the vanish dye, whose material and
 * name depend on the vanish state reported by the vanish manager. create falls back to built-in
 * materials and the constant name when config values are missing. getType reads the tag back,
 * returning null for untagged or unrecognized items.
 */
package it.pelvazo.zStaffMode.items;

import it.pelvazo.zStaffMode.utils.CC;
import it.pelvazo.zStaffMode.zStaffMode;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class StaffItemFactory {

    /**
     * Constant names are stored in item tags and, lowercased with '_' turned into '-', name the
     * config sections (VANISH_DYE reads items.vanish-dye), so renaming a constant affects both.
     */
    public enum ItemType {
        BOOK,
        FEATHER,
        BLAZE_ROD,
        COMPASS,
        VANISH_DYE
    }

    private final zStaffMode plugin;
    /**
     * Key under which create stores the ItemType name; getType reads the same key back.
     */
    private final NamespacedKey itemKey;

    public StaffItemFactory(zStaffMode plugin) {
        this.plugin = plugin;
        this.itemKey = new NamespacedKey(plugin, "staff_item");
    }

    public void applyItems(Player player) {
        boolean vanished = plugin.getVanishManager().isVanished(player);
        for (ItemType type : ItemType.values()) {
            ConfigurationSection section = section(type);
            // Types with no config section are skipped here, although create could still build
            // them from defaults.
            if (section == null) {
                continue;
            }
            // Config slots are 1-based and clamped to at least 1; slot 9 goes to inventory index
            // 8, and 0 or a negative value goes to index 0.
            int slot = Math.max(1, section.getInt("slot", defaultSlot(type)));
            player.getInventory().setItem(slot - 1, create(type, vanished));
        }
    }

    public void updateVanishDye(Player player) {
        ConfigurationSection section = section(ItemType.VANISH_DYE);
        if (section == null) {
            return;
        }
        int slot = Math.max(1, section.getInt("slot", defaultSlot(ItemType.VANISH_DYE)));
        player.getInventory().setItem(slot - 1, create(ItemType.VANISH_DYE, plugin.getVanishManager().isVanished(player)));
    }

    public ItemStack create(ItemType type, boolean vanished) {
        ConfigurationSection section = section(type);
        Material material = resolveMaterial(section, type, vanished);
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return item;
        }

        // Only the vanish dye switches between two name keys by state; other types read "name",
        // and every type defaults to its constant name.
        String nameKey = type == ItemType.VANISH_DYE
                ? (vanished ? "name-vanished" : "name-visible")
                : "name";
        meta.setDisplayName(CC.color(section != null ? section.getString(nameKey, type.name()) : type.name()));

        if (section != null) {
            List<String> lore = section.getStringList("lore");
            // An empty or missing lore list leaves the item's lore untouched.
            if (!lore.isEmpty()) {
                meta.setLore(CC.color(lore));
            }
        }

        // This tag is what getType relies on, so items built elsewhere without it are never
        // treated as staff items.
        meta.getPersistentDataContainer().set(itemKey, PersistentDataType.STRING, type.name());
        item.setItemMeta(meta);
        return item;
    }

    public ItemType getType(ItemStack item) {
        if (item == null || !item.hasItemMeta()) {
            return null;
        }
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return null;
        }

        String value = meta.getPersistentDataContainer().get(itemKey, PersistentDataType.STRING);
        if (value == null) {
            return null;
        }

        // A stored value that matches no constant maps to null instead of throwing.
        try {
            return ItemType.valueOf(value);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    private ConfigurationSection section(ItemType type) {
        return plugin.getConfig().getConfigurationSection("items." + type.name().toLowerCase().replace('_', '-'));
    }

    private Material resolveMaterial(ConfigurationSection section, ItemType type, boolean vanished) {
        String name = null;
        if (section != null) {
            if (type == ItemType.VANISH_DYE) {
                name = section.getString(vanished ? "material-vanished" : "material-visible");
            } else {
                name = section.getString("material");
            }
        }

        // matchMaterial resolves the configured name; a missing or unknown name falls through to
        // the per-type default below.
        Material material = name == null ? null : Material.matchMaterial(name);
        if (material != null) {
            return material;
        }

        return switch (type) {
            case BOOK -> Material.BOOK;
            case FEATHER -> Material.FEATHER;
            case BLAZE_ROD -> Material.BLAZE_ROD;
            case COMPASS -> Material.COMPASS;
            case VANISH_DYE -> vanished ? Material.LIME_DYE : Material.GRAY_DYE;
        };
    }

    /**
     * Default slots are 1-based like the config values: book 1, feather 2, compass 5, blaze rod 8,
     * vanish dye 9.
     */
    private int defaultSlot(ItemType type) {
        return switch (type) {
            case BOOK -> 1;
            case FEATHER -> 2;
            case BLAZE_ROD -> 8;
            case COMPASS -> 5;
            case VANISH_DYE -> 9;
        };
    }
}
