/*
 * Chooses the overworld's initial spawn when the world is created. The event handler computes the
 * vanilla candidate, then findSafeSpawn walks square rings around it, using surfacePosition to
 * find the top of each column and isSafe (with isConfiguredDangerous) to judge it. If one passes,
 * it is written into the event settings, the event is cancelled and a per-thread flag is set for
 * consumeCustomSpawnPending to read once. Config values are read on each call, so every check uses
 * the current settings.
 */
package github.erju312.psf.event;

import static github.erju312.psf.config.SpawnFixConfig.AVOID_DANGEROUS_BLOCKS;
import static github.erju312.psf.config.SpawnFixConfig.AVOID_FLUIDS;
import static github.erju312.psf.config.SpawnFixConfig.AVOID_HARSH_BIOMES;
import static github.erju312.psf.config.SpawnFixConfig.AVOID_LEAVES;
import static github.erju312.psf.config.SpawnFixConfig.AVOID_LOGS;
import static github.erju312.psf.config.SpawnFixConfig.DANGEROUS_BLOCKS;
import static github.erju312.psf.config.SpawnFixConfig.HARSH_BIOMES;
import static github.erju312.psf.config.SpawnFixConfig.MAX_SEARCH_RADIUS;
import static github.erju312.psf.config.SpawnFixConfig.REQUIRED_HEADROOM;
import static github.erju312.psf.config.SpawnFixConfig.REQUIRE_STURDY_GROUND;
import static github.erju312.psf.config.SpawnFixConfig.SEARCH_STEP;
import static github.erju312.psf.config.SpawnFixConfig.SPAWN_FIX_ENABLED;
import static github.erju312.psf.config.SpawnFixConfig.STRUCTURE_CLEARANCE;

import github.erju312.psf.PlayerSpawnFix;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;

@EventBusSubscriber(modid = PlayerSpawnFix.MOD_ID)
public final class SpawnPositionHandler {
    /**
     * False unless a custom spawn was applied on this thread; consumeCustomSpawnPending resets it.
     */
    private static final ThreadLocal<Boolean> CUSTOM_SPAWN_PENDING = ThreadLocal.withInitial(() -> false);

    private SpawnPositionHandler() {
    }

    @SubscribeEvent
    public static void onCreateSpawnPosition(LevelEvent.CreateSpawnPosition event) {
        LevelAccessor accessor = event.getLevel();
        // Does nothing when the switch is off, the level is not server-side, or the dimension is
        // not the overworld.
        if (!SPAWN_FIX_ENABLED.get() || !(accessor instanceof ServerLevel level) || level.dimension() != ServerLevel.OVERWORLD) {
            return;
        }

        // The climate sampler's spawn point is snapped to its chunk, then moved to the chunk
        // centre; a sample at (37, y, -5) lies in chunk (2, -1), whose corner (32, 0, -16) becomes
        // (40, 0, -8).
        ChunkPos vanillaSpawnChunk = new ChunkPos(level.getChunkSource().randomState().sampler().findSpawnPosition());
        BlockPos vanillaCandidate = vanillaSpawnChunk.getWorldPosition().offset(8, 0, 8);
        // Written before the search so the settings already hold a sea-level position if no safe
        // spot is found and the event is left uncancelled.
        event.getSettings().setSpawn(vanillaCandidate.atY(level.getSeaLevel()), 0.0F);

        BlockPos safeSpawn = findSafeSpawn(level, vanillaCandidate);
        if (safeSpawn == null) {
            PlayerSpawnFix.LOGGER.warn("Could not find a safe initial spawn within {} blocks; vanilla spawn selection will be used",
                    MAX_SEARCH_RADIUS.get());
            return;
        }

        // The event is cancelled only after the safe position and the flag are stored.
        event.getSettings().setSpawn(safeSpawn, 0.0F);
        CUSTOM_SPAWN_PENDING.set(true);
        event.setCanceled(true);
        PlayerSpawnFix.LOGGER.info("Set initial spawn to {}; nearby non-village structure starts will be blocked within {} blocks",
                safeSpawn, STRUCTURE_CLEARANCE.get());
    }

    /**
     * Read-and-clear: the first call after a custom spawn returns true, and later calls return
     * false because remove() restores the initial value.
     */
    public static boolean consumeCustomSpawnPending() {
        boolean pending = CUSTOM_SPAWN_PENDING.get();
        CUSTOM_SPAWN_PENDING.remove();
        return pending;
    }

    // Tests candidates on square rings of growing radius around the center.
    static BlockPos findSafeSpawn(ServerLevel level, BlockPos center) {
        // With step 16, radius 16 tests offsets -16, 0 and 16 on the top and bottom edges, then
        // only offset 0 on the left and right edges: 8 candidates, each corner tested once.
        int maxRadius = MAX_SEARCH_RADIUS.get();
        int sampleStep = SEARCH_STEP.get();
        BlockPos.MutableBlockPos sample = new BlockPos.MutableBlockPos();
        for (int radius = 0; radius <= maxRadius; radius += sampleStep) {
            // The centre column is tested alone, and continue stops the ring loops from testing it
            // again.
            if (radius == 0) {
                BlockPos candidate = surfacePosition(level, center.getX(), center.getZ(), sample);
                if (isSafe(level, candidate)) {
                    return candidate;
                }
                continue;
            }
            for (int offset = -radius; offset <= radius; offset += sampleStep) {
                BlockPos candidate = surfacePosition(level, center.getX() + offset, center.getZ() - radius, sample);
                if (isSafe(level, candidate)) {
                    return candidate;
                }
                candidate = surfacePosition(level, center.getX() + offset, center.getZ() + radius, sample);
                if (isSafe(level, candidate)) {
                    return candidate;
                }
            }
            // Starts one step inside and stops before the far edge, so the side edges skip the
            // corners the first loop already tested.
            for (int offset = -radius + sampleStep; offset < radius; offset += sampleStep) {
                BlockPos candidate = surfacePosition(level, center.getX() - radius, center.getZ() + offset, sample);
                if (isSafe(level, candidate)) {
                    return candidate;
                }
                candidate = surfacePosition(level, center.getX() + radius, center.getZ() + offset, sample);
                if (isSafe(level, candidate)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    private static BlockPos surfacePosition(ServerLevel level, int x, int z, BlockPos.MutableBlockPos sample) {
        level.setDefaultSpawnPos(new BlockPos(x, level.getSeaLevel(), z), 0.0F);
        sample.set(x, 0, z);
        // Without leaves in the heightmap, a column under a tree canopy yields the ground below
        // the leaves instead of the canopy top.
        Heightmap.Types heightmap = AVOID_LEAVES.get()
                ? Heightmap.Types.MOTION_BLOCKING_NO_LEAVES
                : Heightmap.Types.MOTION_BLOCKING;
        // Load the chunk so its heightmap is available.
        level.getChunk(x >> 4, z >> 4);
        // The heightmap position is the first block above the column's top surface, used as the
        // feet position.
        return level.getHeightmapPos(heightmap, sample).immutable();
    }

    private static boolean isSafe(ServerLevel level, BlockPos feet) {
        int requiredHeadroom = REQUIRED_HEADROOM.get();
        // Feet must sit above the lowest build height so the ground block lies inside the world,
        // and the top headroom block must fall below the build limit: with headroom 2 and a limit
        // of 320, feet at 318 pass and feet at 319 fail.
        if (feet.getY() <= level.getMinBuildHeight()
                || feet.getY() + requiredHeadroom - 1 >= level.getMaxBuildHeight()) {
            return false;
        }

        BlockState ground = level.getBlockState(feet.below());
        // Any single enabled ground check is enough to reject the candidate.
        if (AVOID_LOGS.get() && ground.is(BlockTags.LOGS)
                || AVOID_LEAVES.get() && ground.is(BlockTags.LEAVES)
                || REQUIRE_STURDY_GROUND.get() && !ground.isFaceSturdy(level, feet.below(), Direction.UP)
                || isConfiguredDangerous(level, ground)) {
            return false;
        }

        // Each headroom block needs an empty collision shape, so grass and flowers pass while
        // slabs fail; fluids are checked separately because water has no collision shape.
        for (int offsetY = 0; offsetY < requiredHeadroom; offsetY++) {
            BlockPos bodyPos = feet.above(offsetY);
            BlockState bodyState = level.getBlockState(bodyPos);
            if (!bodyState.getCollisionShape(level, bodyPos).isEmpty()
                    || AVOID_FLUIDS.get() && !level.getFluidState(bodyPos).isEmpty()
                    || isConfiguredDangerous(level, bodyState)) {
                return false;
            }
        }
        // The biome is checked last, and only when the option is on.
        if (!AVOID_HARSH_BIOMES.get()) {
            return true;
        }
        // The biome's registry key as text, for example "minecraft:desert", is compared exactly
        // with the list entries.
        String biomeId = level.registryAccess().registryOrThrow(Registries.BIOME)
                .getKey(level.getBiome(feet).value()).toString();
        return !HARSH_BIOMES.get().contains(biomeId);
    }

    private static boolean isConfiguredDangerous(ServerLevel level, BlockState state) {
        if (!AVOID_DANGEROUS_BLOCKS.get()) {
            return false;
        }
        // Only the block's registry ID is compared, so every state of a listed block, such as a
        // lit or unlit campfire, counts.
        String blockId = level.registryAccess().registryOrThrow(Registries.BLOCK).getKey(state.getBlock()).toString();
        return DANGEROUS_BLOCKS.get().contains(blockId);
    }
}
