// Stand-in for Minecraft's StructureTags, testing ids.
package net.minecraft.tags;

import java.util.function.*;

public final class StructureTags {
	public static final Predicate<String> VILLAGE = id -> id.startsWith("minecraft:village_");
}
