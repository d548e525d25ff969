/*
 * Mod entry point: the loader builds it with its container, and the constructor registers the
 * common config spec so every setting read by the spawn handler is loaded.
 */
package github.erju312.psf;

import com.mojang.logging.LogUtils;

import github.erju312.psf.config.SpawnFixConfig;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(PlayerSpawnFix.MOD_ID)
public final class PlayerSpawnFix {
    public static final String MOD_ID = "psf";
    public static final Logger LOGGER = LogUtils.getLogger();

    public PlayerSpawnFix(ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, SpawnFixConfig.SPEC);
    }
}
