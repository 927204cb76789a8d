package it.pelvazo.zStaffMode.utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

/**
 * Turns "&" colour codes and "&#RRGGBB" hex colours into chat colours.
 */
public final class CC {

    private static final Pattern HEX = Pattern.compile("&#([0-9A-Fa-f]{6})");

    private CC() {
    }

    public static String color(String text) {
        // Hex colours go first, so the "&" of "&#" is not read as a legacy code.
        Matcher matcher = HEX.matcher(text);
        StringBuilder builder = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(builder, ChatColor.of("#" + matcher.group(1)).toString());
        }
        matcher.appendTail(builder);
        return ChatColor.translateAlternateColorCodes('&', builder.toString());
    }

    public static List<String> color(List<String> lines) {
        return lines.stream().map(CC::color).toList();
    }
}
