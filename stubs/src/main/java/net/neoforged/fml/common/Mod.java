// Stand-in for FML's @Mod (class retention: ModLoader reads class files).
package net.neoforged.fml.common;

public @interface Mod {
	String value();
}
