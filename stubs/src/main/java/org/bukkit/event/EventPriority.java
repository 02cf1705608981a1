// Stand-in for the Bukkit API: called members only.
package org.bukkit.event;

/** Handlers run from the lowest priority to the highest. */
public enum EventPriority
{
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
