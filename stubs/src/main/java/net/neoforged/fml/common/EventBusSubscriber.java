// Stand-in for FML's @EventBusSubscriber (class retention).
package net.neoforged.fml.common;

public @interface EventBusSubscriber {
	String modid();
}
