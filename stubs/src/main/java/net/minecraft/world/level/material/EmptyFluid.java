// Stand-in for Minecraft's EmptyFluid: the fluid of every state that holds no fluid.
package net.minecraft.world.level.material;

public class EmptyFluid extends Fluid { }
