// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.levelgen.structure.*;

/**
 * Each key carries a registry that builds a value for any id, so every lookup resolves; the game's
 * keys carry none.
 */
public final class Registries {
	public static final ResourceKey<Registry<Block>> BLOCK = new ResourceKey<>("minecraft:block", new Registry<>(Block::new, Block::id));
	public static final ResourceKey<Registry<Biome>> BIOME = new ResourceKey<>("minecraft:biome", new Registry<>(Biome::new, Biome::id));
	public static final ResourceKey<Registry<Structure>> STRUCTURE = new ResourceKey<>("minecraft:structure", new Registry<>(Structure::new, Structure::id));
	public static final ResourceKey<Registry<ConfiguredFeature<?, ?>>> CONFIGURED_FEATURE =
			new ResourceKey<>("minecraft:configured_feature", new Registry<>(ConfiguredFeature::new, ConfiguredFeature::id));
}
