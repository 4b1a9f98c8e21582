// Stand-in for Minecraft's SheepModel (the real game can't be had here): the sheep body model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Sheep;

public class SheepModel<T extends Sheep> extends EntityModel<T> {
    public SheepModel(ModelPart root) { super(root); }
}
