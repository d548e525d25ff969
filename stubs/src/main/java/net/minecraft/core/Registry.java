// Stand-in for Minecraft's Registry, of id records.
package net.minecraft.core;

import java.util.*;
import java.util.function.*;
import net.minecraft.resources.*;

public record Registry<T>(Function<String, T> byId, Function<T, String> idOf) {
	public String getKey(T value) { return idOf.apply(value); }
	public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.of(new ResourceKey<>(getKey(value))); }
	/**
	 * This is always present, even for an unknown id, whereas the game's gives an empty Optional.
	 */
	public Optional<Holder<T>> getHolder(ResourceKey<T> key) { return Optional.of(new Holder<>(byId.apply(key.id()), key.id())); }
}
