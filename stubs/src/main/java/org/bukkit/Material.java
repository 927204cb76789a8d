// Stand-in for Bukkit's Material.
package org.bukkit;

import java.util.Arrays;
import java.util.Locale;

public enum Material {
    /**
     * Only these eleven materials exist here, so every other Bukkit material name gives null.
     */
    BOOK, FEATHER, BLAZE_ROD, COMPASS, LIME_DYE, GRAY_DYE, FARMLAND, STONE, DIRT, DIAMOND, DIAMOND_SWORD;

    public static Material matchMaterial(String name) {
        String key = name.trim().toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("[ -]", "_");
        return Arrays.stream(values()).filter(m -> m.name().equals(key)).findFirst().orElse(null);
    }
}
