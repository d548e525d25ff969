/*
 * Mixin into StructureManager.setStartForStructure that lets SpawnStructureProtection.shouldBlock
 * veto each structure start before it is recorded. Allowed starts return at once into the original
 * method. Blocked ones are optionally logged and then cancelled.
 */
package github.erju312.psf.mixin;

import static github.erju312.psf.config.SpawnFixConfig.LOG_BLOCKED_STRUCTURES;

import github.erju312.psf.PlayerSpawnFix;
import github.erju312.psf.worldgen.SpawnStructureProtection;

import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.StructureAccess;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StructureManager.class)
public abstract class StructureManagerMixin {
    // Cancelling at HEAD keeps the start out of the chunk, so the structure is not placed.
    @Inject(method = "setStartForStructure", at = @At("HEAD"), cancellable = true)
    private void psf$blockNearSpawn(SectionPos sectionPos, Structure structure, StructureStart start,
            StructureAccess structureAccess, CallbackInfo ci) {
        // The double cast is how a Mixin reaches its target instance, since the compiler sees this
        // class and not a StructureManager.
        StructureManager manager = (StructureManager) (Object) this;
        if (!SpawnStructureProtection.shouldBlock(manager, structure, start)) {
            return;
        }
        if (LOG_BLOCKED_STRUCTURES.get()) {
            // This is logged at debug level, so even with the switch on the line shows only if the
            // logger lets debug through. The structure's key is looked up only in that case.
            PlayerSpawnFix.LOGGER.debug("Blocked structure {} in chunk {} {} near the world spawn",
                    manager.registryAccess().registryOrThrow(Registries.STRUCTURE).getKey(structure),
                    sectionPos.x(), sectionPos.z());
        }
        ci.cancel();
    }
}
