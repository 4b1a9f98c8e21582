// Stand-in for Minecraft's SheepFurModel (the real game can't be had here): the sheep wool model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Sheep;

public class SheepFurModel<T extends Sheep> extends EntityModel<T> {
    public SheepFurModel(ModelPart root) { super(root); }
}
