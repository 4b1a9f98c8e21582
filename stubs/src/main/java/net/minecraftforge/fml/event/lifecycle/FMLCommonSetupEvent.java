// Stand-in for Forge's FMLCommonSetupEvent (the real FML can't be had here).
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
