// Stand-in for Minecraft's LootItemCondition (the real game can't be had here): a test on a loot roll, written as JSON in loot data.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;
import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    JsonObject toJson();
}
