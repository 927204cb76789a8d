package it.pelvazo.zStaffMode.managers;

import it.pelvazo.zStaffMode.utils.CC;
import it.pelvazo.zStaffMode.zStaffMode;

import org.bukkit.command.CommandSender;

/**
 * Texts live in config.yml under "messages." and are read at each call, so a reload takes effect.
 * Replacements come in pairs: placeholder, value.
 */
public class Messages {

    private final zStaffMode plugin;

    public Messages(zStaffMode plugin) {
        this.plugin = plugin;
    }

    /**
     * Uncoloured; a missing key comes back as the key itself.
     */
    public String raw(String key) {
        return plugin.getConfig().getString("messages." + key, key);
    }

    public String get(String key, String... replacements) {
        // Coloured before the values go in, so a value's "&" stays literal.
        String text = CC.color(raw(key));
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        return text;
    }

    public void prefixed(CommandSender sender, String key, String... replacements) {
        sender.sendMessage(get("prefix") + get(key, replacements));
    }
}
