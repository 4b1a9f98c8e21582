// Stand-in for Forge's FMLClientSetupEvent (the real FML can't be had here).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
