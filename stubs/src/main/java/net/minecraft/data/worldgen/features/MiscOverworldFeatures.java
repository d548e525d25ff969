// Stand-in for Minecraft's MiscOverworldFeatures.
package net.minecraft.data.worldgen.features;

import net.minecraft.resources.*;
import net.minecraft.world.level.levelgen.feature.*;

public final class MiscOverworldFeatures {
	/**
	 * This key carries no registry, unlike the game's.
	 */
	public static final ResourceKey<ConfiguredFeature<?, ?>> BONUS_CHEST = new ResourceKey<>("minecraft:bonus_chest");
}
