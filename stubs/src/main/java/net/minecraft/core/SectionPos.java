// Stand-in for Minecraft's SectionPos.
package net.minecraft.core;

public record SectionPos(int x, int y, int z) {
}
