// Stand-in for Minecraft's Structure: its id.
package net.minecraft.world.level.levelgen.structure;

public record Structure(String id) {}
