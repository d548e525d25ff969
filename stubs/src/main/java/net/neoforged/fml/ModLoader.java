// Stand-in for FML's mod loading, by annotations read with ASM.
package net.neoforged.fml;

import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.toml.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.common.*;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;

public final class ModLoader {
	public static void loadMods(Path gameDir) throws Exception {
		URL metadata = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
		List<Object> modIds = new TomlParser().parse(metadata).<List<Config>>get("mods").stream().map(mod -> mod.get("modId")).toList();
		try (Stream<Path> files = Files.walk(Path.of(metadata.toURI()).getParent().getParent())) {
			for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
				ClassNode node = new ClassNode();
				new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
				// Reads only class-retained annotations; NeoForge's real @Mod is runtime-retained.
				for (AnnotationNode found : Objects.requireNonNullElse(node.invisibleAnnotations, List.<AnnotationNode>of())) {
					String name = node.name.replace('/', '.');
					if (found.desc.equals(Type.getDescriptor(Mod.class)) && modIds.contains(found.values.get(1))) {
						// Needs a constructor taking only ModContainer; NeoForge can also pass
						// IEventBus and Dist.
						Class.forName(name).getConstructor(ModContainer.class).newInstance(new ModContainer((String) found.values.get(1), gameDir));
					} else if (found.desc.equals(Type.getDescriptor(EventBusSubscriber.class)) && modIds.contains(found.values.get(1))) {
						NeoForge.EVENT_BUS.register(Class.forName(name));
					}
				}
			}
		}
	}
}
