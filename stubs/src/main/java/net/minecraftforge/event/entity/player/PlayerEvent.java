// Stand-in for Forge's PlayerEvent (the real Forge can't be had here): tracking, pickup and logout events of a player.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    public PlayerEvent(Player player) { super(player); }
    @Override public Player getEntity() { return (Player) super.getEntity(); }

    public static class StartTracking extends PlayerEvent {
        private final Entity target;
        public StartTracking(Player player, Entity target) { super(player); this.target = target; }
        public Entity getTarget() { return target; }
    }

    public static class ItemPickupEvent extends PlayerEvent {
        /**
         * Ignores entPickedUp and stack; Forge's ItemPickupEvent keeps both and offers getters for
         * them.
         */
        public ItemPickupEvent(Player player, ItemEntity entPickedUp, ItemStack stack) { super(player); }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player player) { super(player); }
    }
}
