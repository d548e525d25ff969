// Stand-in for Minecraft's ServerChunkCache, its RandomState, Sampler and generator in one.
package net.minecraft.server.level;

import net.minecraft.core.*;

public record ServerChunkCache(BlockPos findSpawnPosition) {
	public ServerChunkCache randomState() { return this; }
	public ServerChunkCache sampler() { return this; }
	public ServerChunkCache getGenerator() { return this; }
}
