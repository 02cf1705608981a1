// Stand-in for the Bukkit API: called members only.
package org.bukkit.event;

public abstract class Event
{
}
