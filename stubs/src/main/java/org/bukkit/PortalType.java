// Stand-in for the Bukkit API: called members only.
package org.bukkit;

public enum PortalType
{
    NETHER, ENDER, CUSTOM
}
