/*
 * Mixin that, at each return of MinecraftServer.setInitialSpawn, places the bonus chest feature at
 * the stored spawn. It does so only when SpawnPositionHandler reports a pending custom spawn, the
 * world asked for a chest and PRESERVE_BONUS_CHEST is on. The pending check comes first in the
 * condition, so short-circuiting never skips it.
 */
package github.erju312.psf.mixin;

import static github.erju312.psf.config.SpawnFixConfig.PRESERVE_BONUS_CHEST;

import github.erju312.psf.event.SpawnPositionHandler;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.features.MiscOverworldFeatures;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.ServerLevelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {
    // A custom spawn cancels the event and so vanilla's bonus chest: it is placed here as vanilla does.
    @Inject(method = "setInitialSpawn", at = @At("RETURN"))
    private static void psf$placeBonusChest(ServerLevel level, ServerLevelData levelData, boolean generateBonusChest,
            boolean debug, CallbackInfo ci) {
        // Consumed on every return, so that no flag outlives its selection.
        if (SpawnPositionHandler.consumeCustomSpawnPending() && generateBonusChest && PRESERVE_BONUS_CHEST.get()) {
            // If the registry or the bonus chest holder is absent, the Optional chain simply
            // places nothing. The spawn read here is the one already stored at RETURN.
            level.registryAccess().registry(Registries.CONFIGURED_FEATURE)
                    .flatMap(registry -> registry.getHolder(MiscOverworldFeatures.BONUS_CHEST))
                    .ifPresent(feature -> feature.value().place(level, level.getChunkSource().getGenerator(), level.random,
                            levelData.getSpawnPos()));
        }
    }
}
