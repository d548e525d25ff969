// Stand-in for FML's ModContainer.
package net.neoforged.fml;

import java.nio.file.*;
import net.neoforged.fml.config.*;
import net.neoforged.neoforge.common.*;

public record ModContainer(String modId, Path gameDir) {
	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
		// Loads at once; FML loads later.
		spec.load(gameDir.resolve("config/" + modId + "-" + type.name().toLowerCase() + ".toml"));
	}
}
