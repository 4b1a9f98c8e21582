/*
 * Checks the grimoire item's right-click and its tooltip. A use is routed one of three ways: with
 * Patchouli not listed as loaded it only shows a message, with it listed it opens the mod's book
 * for that player through PatchouliAPI, and when crouching it returns PASS and opens nothing.
 * PatchouliAPI.OPENED records each opened book, so the test compares its size against a baseline
 * taken first.
 */
package dev.torveza.druidcraft.item;

import static org.junit.jupiter.api.Assertions.*;

import dev.torveza.druidcraft.DruidcraftBlocks;
import dev.torveza.druidcraft.Game;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;
import vazkii.patchouli.api.PatchouliAPI;

/** F2 Grimoire: opens its Patchouli book, or says Patchouli is missing; tooltip. */
class GrimoireTest {

    @Test
    void rightClickingTheGrimoireOpensItsBookOnceServedByPatchouli() {
        Game g = Game.start();
        g.hold(DruidcraftBlocks.GRIMOIRE.get());
        ItemStack grimoire = g.player.m_21120_(InteractionHand.MAIN_HAND);
        // The baseline size, since OPENED may already hold entries from earlier tests.
        int opened = PatchouliAPI.OPENED.size();

        // A game without Patchouli: a message instead of a book.
        assertFalse(ModList.get().isLoaded("patchouli"), "the missing-Patchouli case needs it unlisted");
        g.player.useItem(InteractionHand.MAIN_HAND);
        assertEquals("The grimoire's pages need the Patchouli library installed to open.", g.lastMessage());
        assertEquals(opened, PatchouliAPI.OPENED.size());

        // Once the mod is listed, the same use opens the book.
        ModList.get().listMod("patchouli");
        g.player.useItem(InteractionHand.MAIN_HAND);
        PatchouliAPI.OpenedBook book = PatchouliAPI.OPENED.get(PatchouliAPI.OPENED.size() - 1);
        assertEquals(opened + 1, PatchouliAPI.OPENED.size());
        assertEquals(g.player.m_20148_(), book.player());
        assertEquals("druidicdreams:grimoire", book.book().toString());
        // The held stack is the same instance, so opening the book does not use it up.
        assertSame(grimoire, g.player.m_21120_(InteractionHand.MAIN_HAND));

        // Crouching passes the use on (for channelling) and opens nothing.
        g.player.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, g.player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(opened + 1, PatchouliAPI.OPENED.size());
    }

    @Test
    void theTooltipSaysHowToReadAndChannel() {
        Game.start();
        List<Component> lines = new ArrayList<>();
        // Called with a null level and the normal flag; the expected result is the two usage hints
        // in order.
        DruidcraftBlocks.GRIMOIRE.get().m_7373_(new ItemStack(DruidcraftBlocks.GRIMOIRE.get()), null, lines, TooltipFlag.NORMAL);
        assertEquals(List.of("Right-click: read", "Crouch-click a circle's sapling: channel it"),
                lines.stream().map(Component::getString).toList());
    }
}
