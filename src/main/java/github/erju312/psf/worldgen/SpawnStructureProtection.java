/*
 * Decides whether an Overworld structure start lies too close to the world spawn. Config switches,
 * an allow-list of structure ids and an optional village exemption can each skip the check. The
 * required distance is the configured clearance, plus the spawn-radius game rule when enabled.
 * shouldBlock gets the server level through serverLevel, then uses axisDistance to measure the gap
 * from spawn to the structure's bounding box.
 */
package github.erju312.psf.worldgen;

import github.erju312.psf.config.SpawnFixConfig;
import github.erju312.psf.mixin.accessor.StructureManagerAccessor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class SpawnStructureProtection {
    private SpawnStructureProtection() {}

    /**
     * Returns true only when every exemption fails and the box is within the required distance of
     * spawn.
     */
    public static boolean shouldBlock(StructureManager manager, Structure structure, StructureStart start) {
        if (!SpawnFixConfig.STRUCTURE_PROTECTION_ENABLED.get()) {
            return false;
        }

        ServerLevel level = serverLevel(manager);
        // Levels that are not server levels, and other dimensions, are never blocked.
        if (level == null || level.dimension() != ServerLevel.OVERWORLD) {
            return false;
        }

        Registry<Structure> registry = manager.registryAccess().registryOrThrow(Registries.STRUCTURE);
        String structureId = registry.getKey(structure).toString();
        // The allow-list is matched against the full namespaced id string, such as
        // "minecraft:stronghold".
        if (SpawnFixConfig.ALLOWED_STRUCTURES.get().contains(structureId)) {
            return false;
        }

        // Village status comes from the holder's village tag; a missing key or holder counts as
        // not a village.
        boolean isVillage = registry.getResourceKey(structure)
                .flatMap(registry::getHolder)
                .map(structureHolder -> structureHolder.is(StructureTags.VILLAGE))
                .orElse(false);
        if (SpawnFixConfig.ALLOW_VILLAGES.get() && isVillage) {
            return false;
        }

        int configuredClearance = SpawnFixConfig.STRUCTURE_CLEARANCE.get();
        // Negative game rule values are clamped to 0, so they cannot shrink the clearance.
        int randomSpawnRadius = SpawnFixConfig.INCLUDE_SPAWN_RADIUS.get()
                ? Math.max(0, level.getGameRules().getInt(GameRules.RULE_SPAWN_RADIUS))
                : 0;
        // The sum is done in long to avoid int overflow; a total of zero or less turns blocking
        // off.
        long requiredDistance = (long) configuredClearance + randomSpawnRadius;
        if (requiredDistance <= 0) {
            return false;
        }

        // Horizontal distance from spawn to the closest point of the structure's bounding box
        BlockPos spawn = level.getSharedSpawnPos();
        BoundingBox box = start.getBoundingBox();
        long dx = axisDistance(spawn.getX(), box.minX(), box.maxX());
        long dz = axisDistance(spawn.getZ(), box.minZ(), box.maxZ());
        // Squared distances are compared, so no square root is needed. For example, 32 clearance
        // plus radius 10 gives 42; dx 30 and dz 20 give 900+400=1300, which is at most 1764, so
        // the start is blocked.
        return dx * dx + dz * dz <= requiredDistance * requiredDistance;
    }

    /**
     * During chunk generation the field may hold a WorldGenRegion, whose owning ServerLevel is
     * returned; any other accessor gives null.
     */
    private static ServerLevel serverLevel(StructureManager manager) {
        LevelAccessor accessor = ((StructureManagerAccessor) manager).psf$getLevel();
        if (accessor instanceof ServerLevel level) {
            return level;
        }
        if (accessor instanceof WorldGenRegion region) {
            return region.getLevel();
        }
        return null;
    }

    /**
     * Gap from a coordinate to the closed range min..max, and 0 inside it; for example, 5 against
     * 10..20 gives 5. The long subtraction cannot overflow.
     */
    private static long axisDistance(int coordinate, int min, int max) {
        if (coordinate < min) {
            return (long) min - coordinate;
        }
        if (coordinate > max) {
            return (long) coordinate - max;
        }
        return 0L;
    }
}
