// Stand-in for the Bukkit API: called members only.
package org.bukkit;

public interface TravelAgent
{
    boolean getCanCreatePortal();

    int getCreationRadius();

    int getSearchRadius();
}
