// Stand-in for Minecraft's Biome: its id.
package net.minecraft.world.level.biome;

public record Biome(String id) {}
