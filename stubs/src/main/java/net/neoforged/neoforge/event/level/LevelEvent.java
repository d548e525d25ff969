// Stand-in for NeoForge's LevelEvent.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;
import net.neoforged.bus.api.*;

/**
 * Cancellable event carrying a level and its server settings for spawn creation.
 */
public abstract class LevelEvent extends Event {
	public static class CreateSpawnPosition extends LevelEvent implements ICancellableEvent {
		private final LevelAccessor level;
		private final ServerLevelData settings;

		public CreateSpawnPosition(LevelAccessor level, ServerLevelData settings) {
			this.level = level;
			this.settings = settings;
		}

		public LevelAccessor getLevel() { return level; }
		public ServerLevelData getSettings() { return settings; }
	}
}
