// Stand-in for Minecraft: no ticks are scheduled in it.
package net.minecraft.world.level;

public interface ScheduledTickAccess {
}
