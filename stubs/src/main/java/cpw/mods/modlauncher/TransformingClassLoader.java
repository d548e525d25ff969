// Stand-in for the launcher's class loader and Mixin service.
package cpw.mods.modlauncher;

import java.io.*;
import java.util.*;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.*;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.*;

public final class TransformingClassLoader extends ClassLoader {
	public TransformingClassLoader(ClassLoader parent) { super(parent); }

	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (!name.matches("(net\\.minecraft|net\\.neoforged|com\\.mojang|github\\.erju312)\\..*")) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) {
				return loaded;
			}
			try (InputStream in = getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
				byte[] bytes = Service.transformer().transformClassBytes(name, name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (Exception e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}

	public static final class Service extends MixinServiceAbstract implements IGlobalPropertyService, IClassBytecodeProvider {
		private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
		private static IMixinTransformer transformer;
		private IConsumer<Phase> phaseConsumer;

		// Starts at the first game class; configs apply after PREINIT.
		private static synchronized IMixinTransformer transformer() {
			if (transformer == null) {
				MixinBootstrap.init();
				new TomlParser().parse(getSystemResource("META-INF/neoforge.mods.toml")).<List<Config>>get("mixins")
						.forEach(mixins -> Mixins.addConfiguration(mixins.get("config")));
				Service service = (Service) MixinService.getService();
				service.phaseConsumer.accept(Phase.DEFAULT);
				transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
			}
			return transformer;
		}

		public void wire(Phase phase, IConsumer<Phase> phaseConsumer) { this.phaseConsumer = phaseConsumer; }
		public String getName() { return "TransformingClassLoader"; }
		public boolean isValid() { return true; }
		public IClassProvider getClassProvider() { return null; }
		public IClassBytecodeProvider getBytecodeProvider() { return this; }
		public ITransformerProvider getTransformerProvider() { return null; }
		public IClassTracker getClassTracker() { return null; }
		public IMixinAuditTrail getAuditTrail() { return null; }
		public Collection<String> getPlatformAgents() { return List.of(); }
		public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
		public InputStream getResourceAsStream(String name) { return getSystemResourceAsStream(name); }
		public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
		/**
		 * runTransformers is ignored: the node is always read from the classpath bytes,
		 * untransformed.
		 */
		public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name); }

		public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
			ClassNode node = new ClassNode();
			new ClassReader(name.replace('/', '.')).accept(node, readerFlags);
			return node;
		}

		private record Key(String name) implements IPropertyKey {}
		public IPropertyKey resolveKey(String name) { return new Key(name); }
		public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
		public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }

		public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }
		public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(PROPERTIES.get(key), defaultValue); }
	}
}
