// Stand-in for Minecraft's MinecraftServer: the initial spawn.
package net.minecraft.server;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.data.worldgen.features.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.storage.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.level.*;

public class MinecraftServer {
	// Private in the game; Main calls it here.
	static void setInitialSpawn(ServerLevel level, ServerLevelData levelData, boolean generateBonusChest, boolean debug) {
		// debug is ignored here. The game gives debug worlds a fixed spawn and otherwise searches
		// chunks around the centre instead of taking it directly.
		if (NeoForge.EVENT_BUS.post(new LevelEvent.CreateSpawnPosition(level, levelData)).isCanceled()) {
			return;
		}
		// Vanilla: the surface at the sampler's chunk centre.
		BlockPos centre = new ChunkPos(level.getChunkSource().randomState().sampler().findSpawnPosition()).getWorldPosition().offset(8, 0, 8);
		levelData.setSpawn(level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, centre), 0.0F);
		if (generateBonusChest) {
			level.registryAccess().registry(Registries.CONFIGURED_FEATURE).flatMap(registry -> registry.getHolder(MiscOverworldFeatures.BONUS_CHEST))
					.ifPresent(feature -> feature.value().place(level, level.getChunkSource().getGenerator(), level.random, levelData.getSpawnPos()));
		}
	}
}
