// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public class BlockPos {
	protected int x, y, z;

	public BlockPos(int x, int y, int z) { set(x, y, z); }

	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	public BlockPos atY(int newY) { return new BlockPos(x, newY, z); }
	public BlockPos above(int distance) { return new BlockPos(x, y + distance, z); }
	public BlockPos below() { return new BlockPos(x, y - 1, z); }
	/**
	 * This always copies, whereas the game's BlockPos returns itself and only MutableBlockPos
	 * makes a copy.
	 */
	public BlockPos immutable() { return new BlockPos(x, y, z); }
	public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

	BlockPos set(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() { super(0, 0, 0); }
		public MutableBlockPos set(int x, int y, int z) { return (MutableBlockPos) super.set(x, y, z); }
	}
}
