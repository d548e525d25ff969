// Stand-in for Minecraft's ResourceKey; a registry key holds its registry.
package net.minecraft.resources;

import net.minecraft.core.*;

public record ResourceKey<T>(String id, Registry<?> registry) {
	public ResourceKey(String id) { this(id, null); }
}
