// Stand-in for Minecraft's BlockTags, testing ids.
package net.minecraft.tags;

import java.util.function.*;

public final class BlockTags {
	public static final Predicate<String> LOGS = id -> id.endsWith("_log");
	public static final Predicate<String> LEAVES = id -> id.endsWith("_leaves");
}
