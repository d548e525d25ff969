// Stand-in for Minecraft's GameRules: integer rules by name.
package net.minecraft.world.level;

import java.util.*;

public final class GameRules extends HashMap<String, Integer> {
	public static final String RULE_SPAWN_RADIUS = "spawnRadius";

	public int getInt(String rule) { return get(rule); }
}
