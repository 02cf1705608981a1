// Stand-in for the Bukkit API: called members only.
package org.bukkit.entity;

public interface LivingEntity extends Entity
{
}
