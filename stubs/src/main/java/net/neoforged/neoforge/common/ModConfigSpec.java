// Stand-in for NeoForge's ModConfigSpec, kept in TOML by night-config.
package net.neoforged.neoforge.common;

import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import com.electronwill.nightconfig.core.file.*;
import com.electronwill.nightconfig.toml.*;

/**
 * Builder records each value's corrector and pending comment by path; load reads the TOML file,
 * stores each corrected value, writes values and comments back, and saves.
 */
public final class ModConfigSpec {
	private final Map<List<String>, String> comments = new LinkedHashMap<>();
	private final Map<List<String>, ConfigValue<?>> values = new LinkedHashMap<>();

	public void load(Path file) {
		file.getParent().toFile().mkdirs();
		try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
			config.load();
			values.forEach((path, value) -> config.set(path, value.value = value.corrector.apply(config.get(path))));
			comments.forEach(config::setComment);
			config.save();
		}
	}

	public static final class Builder {
		private final ModConfigSpec spec = new ModConfigSpec();
		private final List<String> path = new ArrayList<>();
		private String comment;

		public Builder comment(String comment) { this.comment = comment; return this; }

		public Builder push(String name) {
			path.add(name);
			spec.comments.put(List.copyOf(path), comment);
			comment = null;
			return this;
		}

		public Builder pop() { path.remove(path.size() - 1); return this; }

		public BooleanValue define(String name, boolean defaultValue) {
			return add(new BooleanValue(), name, value -> value instanceof Boolean ? value : defaultValue);
		}

		public IntValue defineInRange(String name, int defaultValue, int min, int max) {
			return add(new IntValue(), name, value -> value instanceof Number n ? (int) Math.max(min, Math.min(max, n.longValue())) : defaultValue);
		}

		public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Supplier<T> newElement,
				Predicate<Object> elementValidator) {
			return add(new ConfigValue<>(), name, value -> value instanceof List<?> list ? list.stream().filter(elementValidator).toList() : defaultValue);
		}

		public ModConfigSpec build() { return spec; }

		private <V extends ConfigValue<?>> V add(V value, String name, UnaryOperator<Object> corrector) {
			List<String> valuePath = new ArrayList<>(path);
			valuePath.add(name);
			((ConfigValue<?>) value).corrector = corrector;
			spec.values.put(valuePath, value);
			spec.comments.put(valuePath, comment);
			comment = null;
			return value;
		}
	}

	public static class ConfigValue<T> implements Supplier<T> {
		private UnaryOperator<Object> corrector;
		private Object value;

		/**
		 * Returns null before load in this stub; NeoForge throws IllegalStateException instead.
		 */
		public T get() { return (T) value; }
	}

	public static final class BooleanValue extends ConfigValue<Boolean> {}
	public static final class IntValue extends ConfigValue<Integer> {}
}
