// Stand-in for Minecraft's WorldGenRegion.
package net.minecraft.server.level;

import net.minecraft.world.level.*;

public interface WorldGenRegion extends LevelAccessor {
	ServerLevel getLevel();
}
