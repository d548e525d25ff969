// Stand-in for Minecraft's StructureManager.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.structure.*;

public class StructureManager {
	private final LevelAccessor level;

	public StructureManager(LevelAccessor level) { this.level = level; }
	public RegistryAccess registryAccess() { return level.registryAccess(); }

	public void setStartForStructure(SectionPos sectionPos, Structure structure, StructureStart start, StructureAccess access) {
		access.setStartForStructure(structure, start);
	}
}
