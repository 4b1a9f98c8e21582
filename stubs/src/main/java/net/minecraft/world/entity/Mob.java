// Stand-in for Minecraft's Mob (the real game can't be had here): a goal selector, a look control and a straight-line navigation run each tick.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation;
    private final LookControl lookControl;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = new PathNavigation(this);
        lookControl = new LookControl(this);
        if (level != null && !level.m_5776_()) registerGoals();
    }

    protected void registerGoals() { }
    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }
    public int m_8132_() { return 40; }
    public void ate() { }

    @Override
    protected void serverAiStep() {
        f_21345_.tick();
        navigation.tick();
        lookControl.tick();
        if (horizontalCollision && onGround && !m_20068_()) jumpFromGround();
    }
}
