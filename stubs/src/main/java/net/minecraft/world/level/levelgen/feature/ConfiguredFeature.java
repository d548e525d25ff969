// Stand-in for Minecraft's ConfiguredFeature: the bonus chest.
package net.minecraft.world.level.levelgen.feature;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.*;

public record ConfiguredFeature<FC, F>(String id) {
	/**
	 * This always returns true with one chest atop the origin, whereas the game's picks a nearby
	 * spot and adds torches.
	 */
	public boolean place(ServerLevel level, ServerChunkCache generator, Random random, BlockPos origin) {
		level.setBlock(level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, origin), new Block("minecraft:chest").defaultBlockState());
		return true;
	}
}
