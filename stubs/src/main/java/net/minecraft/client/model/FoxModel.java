// Stand-in for Minecraft's FoxModel (the real game can't be had here): the fox model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Fox;

public class FoxModel<T extends Fox> extends EntityModel<T> {
    public FoxModel(ModelPart root) { super(root); }
}
