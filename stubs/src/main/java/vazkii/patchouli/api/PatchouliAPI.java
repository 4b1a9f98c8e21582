// Stand-in for Patchouli's API (Patchouli can't be had here): records each book opened for a player (books are data/<ns>/patchouli_books/<name>/book.json), readable by the host.
package vazkii.patchouli.api;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PatchouliAPI {
    public record OpenedBook(UUID player, ResourceLocation book) {}

    public static final List<OpenedBook> OPENED = new ArrayList<>();

    public interface IPatchouliAPI {
        void openBookGUI(ServerPlayer player, ResourceLocation book);
    }

    private static final IPatchouliAPI INSTANCE = (player, book) -> {
        if (PatchouliAPI.class.getClassLoader().getResource("data/" + book.m_135827_() + "/patchouli_books/" + book.m_135815_() + "/book.json") != null)
            OPENED.add(new OpenedBook(player.m_20148_(), book));
    };

    public static IPatchouliAPI get() { return INSTANCE; }
}
