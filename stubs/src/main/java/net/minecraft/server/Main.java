// Stand-in for the dedicated server's start.
package net.minecraft.server;

import java.nio.file.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.neoforged.fml.*;

public final class Main {
	/**
	 * Unlike the game's Main, no server runs. It only sets the spawn on a world file and prints
	 * the spawn, structure fates and new blocks.
	 */
	public static void main(String[] args) throws Exception {
		ModLoader.loadMods(Path.of(args.length > 1 ? args[1] : "."));
		ServerLevel level = new ServerLevel(Files.readAllLines(Path.of(args[0])));
		int worldBlocks = level.blocks.size();
		MinecraftServer.setInitialSpawn(level, level.getLevelData(), level.generateBonusChest, false);
		BlockPos spawn = level.getSharedSpawnPos();
		System.out.printf("World spawn: %d %d %d%n", spawn.getX(), spawn.getY(), spawn.getZ());
		for (StructureStart start : level.structureStarts) {
			ChunkPos chunk = start.chunkPos();
			System.out.printf("Structure %s in chunk %d %d: %s%n", start.structure().id(), chunk.x(), chunk.z(),
					level.getChunk(chunk.x(), chunk.z()).getStartForStructure(start.structure()) == start ? "placed" : "blocked");
		}
		for (ServerLevel.Area<BlockState> placed : level.blocks.subList(worldBlocks, level.blocks.size())) {
			System.out.printf("Placed %s at %d %d %d%n", placed.value().block().id(), placed.box().minX(), placed.box().minY(), placed.box().minZ());
		}
	}
}
