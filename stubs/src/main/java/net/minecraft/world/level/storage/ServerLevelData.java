// Stand-in for Minecraft's ServerLevelData.
package net.minecraft.world.level.storage;

import net.minecraft.core.*;

public class ServerLevelData {
	private BlockPos spawnPos = new BlockPos(0, 0, 0);

	/**
	 * This drops the angle, which the game stores.
	 */
	public void setSpawn(BlockPos spawnPos, float angle) { this.spawnPos = spawnPos; }
	public BlockPos getSpawnPos() { return spawnPos; }
}
