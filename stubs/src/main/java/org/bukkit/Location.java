// Stand-in for Bukkit's Location.
package org.bukkit;

public record Location(double getX, double getY, double getZ) {
    @Override public String toString() { return getX + "," + getY + "," + getZ; }
}
