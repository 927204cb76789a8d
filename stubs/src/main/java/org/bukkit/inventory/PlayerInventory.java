// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private int heldSlot;

    public PlayerInventory() { super(null, 41, "Inventory"); }
    /**
     * No range check here; Bukkit rejects slots outside 0 to 8.
     */
    public void setHeldItemSlot(int slot) { heldSlot = slot; }
    public int getHeldItemSlot() { return heldSlot; }
    public ItemStack getItemInMainHand() { return getItem(heldSlot); }
    public ItemStack getItemInOffHand() { return getItem(40); }
}
