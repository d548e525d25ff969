// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;

public record Block(String id) {
	/**
	 * This makes a new state per call, whereas the game returns one cached state.
	 */
	public BlockState defaultBlockState() { return new BlockState(this); }
}
