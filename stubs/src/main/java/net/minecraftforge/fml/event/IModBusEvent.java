// Stand-in for Forge's IModBusEvent marker (the real FML can't be had here): events fired on the mod bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {}
