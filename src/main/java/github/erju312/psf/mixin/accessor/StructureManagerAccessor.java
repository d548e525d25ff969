/*
 * Mixin accessor that exposes the private level field of StructureManager, so other code can find
 * the level a structure manager works on.
 */
package github.erju312.psf.mixin.accessor;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(StructureManager.class)
public interface StructureManagerAccessor {
    @Accessor("level")
    LevelAccessor psf$getLevel();
}
