// Stand-in for Minecraft's StructureAccess, as a class.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.world.level.levelgen.structure.*;

public class StructureAccess extends HashMap<Structure, StructureStart> {
	public StructureStart getStartForStructure(Structure structure) { return get(structure); }
	public void setStartForStructure(Structure structure, StructureStart start) { put(structure, start); }
}
