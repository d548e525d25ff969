// Stand-in for Minecraft's BlockState: its id decides (README).
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.structure.*;

public record BlockState(Block block) {
	private static final Set<String> SHAPELESS = Set.of("air", "water", "lava", "fire", "soul_fire", "short_grass", "poppy",
			"sweet_berry_bush", "wither_rose");
	private static final Set<String> NOT_STURDY = Set.of("cactus", "campfire", "soul_campfire", "pointed_dripstone", "chest");

	public Block getBlock() { return block; }
	public boolean is(Predicate<String> tag) { return tag.test(block.id()); }
	/**
	 * This ignores level, position and face and judges by id alone, whereas the game tests the
	 * shape of that face.
	 */
	public boolean isFaceSturdy(LevelAccessor level, BlockPos pos, Direction face) { return !SHAPELESS.contains(path()) && !NOT_STURDY.contains(path()); }
	public Optional<Block> getFluidState() { return Optional.of(block).filter(fluid -> path().equals("water") || path().equals("lava")); }
	private String path() { return block.id().replaceFirst("^minecraft:", ""); }

	public List<BoundingBox> getCollisionShape(LevelAccessor level, BlockPos pos) {
		return SHAPELESS.contains(path()) ? List.of() : List.of(new BoundingBox(0, 0, 0, 1, 1, 1));
	}
}
