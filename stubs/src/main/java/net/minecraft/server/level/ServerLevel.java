// Stand-in for Minecraft's ServerLevel: a world file's overworld.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.storage.*;

/**
 * The world is read from a text file rather than generated: every block and biome comes from
 * listed areas, and unlisted positions read as air and plains.
 */
public class ServerLevel implements LevelAccessor {
	public static final ResourceKey<ServerLevel> OVERWORLD = new ResourceKey<>("minecraft:overworld");
	public final Random random = new Random();
	// Later areas win; setBlock adds to the end.
	public final List<Area<BlockState>> blocks = new ArrayList<>();
	public final List<StructureStart> structureStarts = new ArrayList<>();
	public boolean generateBonusChest;
	private final List<Area<String>> biomes = new ArrayList<>();
	private final Map<ChunkPos, StructureAccess> chunks = new HashMap<>();
	private final RegistryAccess registryAccess = new RegistryAccess();
	private final ServerLevelData levelData = new ServerLevelData();
	private final GameRules gameRules = new GameRules();
	private final StructureManager structureManager = new StructureManager(this);
	private ServerChunkCache chunkSource = new ServerChunkCache(new BlockPos(0, 0, 0));
	private int seaLevel = 63, minBuildHeight = -64, maxBuildHeight = 320;

	public record Area<T>(BoundingBox box, T value) {}

	public ServerLevel(List<String> worldFile) {
		gameRules.put(GameRules.RULE_SPAWN_RADIUS, 10);
		for (String line : worldFile) {
			String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
			String id = words[words.length - 1];
			int[] n = Arrays.stream(words).filter(word -> word.matches("-?\\d+")).mapToInt(Integer::parseInt).toArray();
			switch (words[0]) {
				case "spawn" -> chunkSource = new ServerChunkCache(new BlockPos(n[0], 0, n[1]));
				case "sealevel" -> seaLevel = n[0];
				case "buildheight" -> {
					minBuildHeight = n[0];
					maxBuildHeight = n[1];
				}
				case "spawnradius" -> gameRules.put(GameRules.RULE_SPAWN_RADIUS, n[0]);
				case "bonuschest" -> generateBonusChest = Boolean.parseBoolean(id);
				case "fill" -> blocks.add(new Area<>(box(n, 0), new Block(id).defaultBlockState()));
				case "biome" -> biomes.add(new Area<>(new BoundingBox(n[0], Integer.MIN_VALUE, n[1], n[2], Integer.MAX_VALUE, n[3]), id));
				case "structure" -> structureStarts.add(new StructureStart(new Structure(words[1]), new ChunkPos(n[0], n[1]), box(n, 2)));
				default -> {}
			}
		}
	}

	private static BoundingBox box(int[] n, int i) { return new BoundingBox(n[i], n[i + 1], n[i + 2], n[i + 3], n[i + 4], n[i + 5]); }

	private static <T> T find(List<Area<T>> areas, BlockPos pos, T otherwise) {
		for (int i = areas.size() - 1; i >= 0; i--) {
			if (areas.get(i).box().isInside(pos)) {
				return areas.get(i).value();
			}
		}
		return otherwise;
	}

	public ResourceKey<ServerLevel> dimension() { return OVERWORLD; }
	public RegistryAccess registryAccess() { return registryAccess; }
	public ServerChunkCache getChunkSource() { return chunkSource; }
	public ServerLevelData getLevelData() { return levelData; }
	public GameRules getGameRules() { return gameRules; }
	public int getSeaLevel() { return seaLevel; }
	public int getMinBuildHeight() { return minBuildHeight; }
	public int getMaxBuildHeight() { return maxBuildHeight; }
	public void setDefaultSpawnPos(BlockPos pos, float angle) { levelData.setSpawn(pos, angle); }
	public BlockPos getSharedSpawnPos() { return levelData.getSpawnPos(); }
	public BlockState getBlockState(BlockPos pos) { return find(blocks, pos, new Block("minecraft:air").defaultBlockState()); }
	/**
	 * This returns the block itself when it is water or lava, in place of the game's FluidState.
	 */
	public Optional<Block> getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

	/**
	 * This takes no update flags and, unlike the game, never overwrites. It appends a one-block
	 * area that find ranks above older ones, which is how Main lists placed blocks.
	 */
	public void setBlock(BlockPos pos, BlockState state) {
		blocks.add(new Area<>(new BoundingBox(pos.getX(), pos.getY(), pos.getZ(), pos.getX(), pos.getY(), pos.getZ()), state));
	}

	public Holder<Biome> getBiome(BlockPos pos) {
		String id = find(biomes, pos, "minecraft:plains");
		return new Holder<>(new Biome(id), id);
	}

	// Above the top block with a shape or fluid, leaves aside for NO_LEAVES.
	public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
		int y = maxBuildHeight;
		for (BlockPos below; y > minBuildHeight; y--) {
			BlockState state = getBlockState(below = pos.atY(y - 1));
			if ((!state.getCollisionShape(this, below).isEmpty() || !state.getFluidState().isEmpty())
					&& !(type == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES && state.is(BlockTags.LEAVES))) {
				break;
			}
		}
		return pos.atY(y);
	}

	// As in the game, a chunk's starts are decided at its first load, against the spawn then.
	public StructureAccess getChunk(int x, int z) {
		return chunks.computeIfAbsent(new ChunkPos(x, z), pos -> {
			StructureAccess chunk = new StructureAccess();
			structureStarts.stream().filter(start -> start.chunkPos().equals(pos)).forEach(start ->
					structureManager.setStartForStructure(new SectionPos(x, minBuildHeight >> 4, z), start.structure(), start, chunk));
			return chunk;
		});
	}
}
