// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import java.util.function.*;

public record Holder<T>(T value, String id) {
	public boolean is(Predicate<String> tag) { return tag.test(id); }
}
