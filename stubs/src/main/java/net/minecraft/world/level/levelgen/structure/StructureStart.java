// Stand-in for Minecraft's StructureStart.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.*;

public record StructureStart(Structure structure, ChunkPos chunkPos, BoundingBox box) {
	public BoundingBox getBoundingBox() { return box; }
}
