package it.pelvazo.zStaffMode.managers;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Staff-chat toggles per UUID, in memory. Chat events are asynchronous, so the set is concurrent.
 */
public class StaffChatManager {

    private final Set<UUID> toggled = ConcurrentHashMap.newKeySet();

    /**
     * Returns the new state.
     */
    public boolean toggle(UUID id) {
        if (toggled.remove(id)) {
            return false;
        }
        toggled.add(id);
        return true;
    }

    public boolean isToggled(UUID id) {
        return toggled.contains(id);
    }

    public void remove(UUID id) {
        toggled.remove(id);
    }
}
