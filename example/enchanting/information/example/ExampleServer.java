/*
 * Runs a scripted session against the mods listed in fabric.mod.json: it starts their main
 * entrypoints, builds a server whose registries hold three diamond items and four enchantments,
 * joins one player, makes them use items, then prints what the mods sent back. Field initializers
 * and the constructor fill the registries in a fixed order, because each enchantment lists items
 * that must already be registered. Player actions go through Fabric's UseItemCallback and server
 * ticks, so loadMods must run first for any mod listener to be registered. Results are read from
 * the packets recorded on the player's network handler and from the book stack's lore component.
 */
package enchanting.information.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3218;
import net.minecraft.class_3895;
import net.minecraft.class_5455;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9262;
import net.minecraft.class_9290;
import net.minecraft.class_9304;
import net.minecraft.class_9331;
import net.minecraft.class_9334;
import net.minecraft.class_9636;
import net.minecraft.class_9835;
import net.minecraft.server.MinecraftServer;

/**
 * Plays the host's part: loads the mods named in fabric.mod.json as Fabric does, builds a small server with a few
 * vanilla enchantments and items, and plays a player's actions on it.
 */
public final class ExampleServer {
    /**
     * Both registries keep entries in registration order; the items enter through item() and the
     * enchantments in the constructor.
     */
    public final class_2378<class_1887> enchantments = new class_2378<>();
    public final class_2378<class_1792> items = new class_2378<>();
    /**
     * The server's registry manager holds only the enchantments registry, under key
     * class_7924.field_41265; the items registry stays a field of this class.
     */
    public final MinecraftServer server = new MinecraftServer(new class_5455(Map.of(class_7924.field_41265, enchantments)));
    public final class_3218 world = new class_3218(server);
    /**
     * These run after items is set because Java runs field initializers in textual order; declared
     * above it, they would call register on a null registry.
     */
    public final class_6880<class_1792> sword = item("diamond_sword", "Diamond Sword",
        Map.of(class_9334.field_55878, true, class_9334.field_50077, true));
    public final class_6880<class_1792> pickaxe = item("diamond_pickaxe", "Diamond Pickaxe", Map.of(class_9334.field_50077, true));
    public final class_6880<class_1792> chestplate = item("diamond_chestplate", "Diamond Chestplate",
        Map.of(class_9334.field_54196, true));
    /**
     * Assigned in the constructor, which runs after every field initializer, so the item holders
     * they list as supported already exist.
     */
    public final class_6880<class_1887> sharpness;
    public final class_6880<class_1887> smite;
    public final class_6880<class_1887> unbreaking;
    public final class_6880<class_1887> mending;

    public ExampleServer() {
        // Sharpness and smite are both registered under this tag and name it as their exclusive
        // set, which class_1887.method_60033 checks each holder against.
        class_6862<class_1887> damage = new class_6862<>(class_2960.method_60655("minecraft", "exclusive_set/damage"));
        List<class_6880<class_1792>> durable = List.of(sword, pickaxe, chestplate);
        // Arguments follow class_1887's record order: description, supported items, max level,
        // weight, anvil cost, min cost, max cost. Costs grow per level above the first, so
        // sharpness V has a minimum of 1 + 11 × 4 = 45 and a maximum of 21 + 11 × 4 = 65.
        sharpness = enchantment("sharpness", new class_1887(class_2561.method_43470("Sharpness"), List.of(sword), 5, 10, 1,
            new class_1887.Cost(1, 11), new class_1887.Cost(21, 11), damage), damage, class_9636.field_51547,
            class_9636.field_51545, class_9636.field_51550, class_9636.field_51548);
        smite = enchantment("smite", new class_1887(class_2561.method_43470("Smite"), List.of(sword), 5, 5, 2,
            new class_1887.Cost(5, 8), new class_1887.Cost(25, 8), damage), damage, class_9636.field_51547,
            class_9636.field_51545, class_9636.field_51550, class_9636.field_51548);
        // Unbreaking applies to all three items and has no exclusive set, so it is registered
        // without the damage tag.
        unbreaking = enchantment("unbreaking", new class_1887(class_2561.method_43470("Unbreaking"), durable, 3, 5, 2,
            new class_1887.Cost(5, 8), new class_1887.Cost(55, 8), null), class_9636.field_51547,
            class_9636.field_51545, class_9636.field_51550, class_9636.field_51548);
        // Mending has a single level, so its costs never grow (minimum 25, maximum 75), and
        // class_1887.method_8179 prints its name with no level.
        mending = enchantment("mending", new class_1887(class_2561.method_43470("Mending"), durable, 1, 2, 4,
            new class_1887.Cost(25, 25), new class_1887.Cost(75, 25), null), class_9636.field_51557,
            class_9636.field_51545, class_9636.field_51546, class_9636.field_51550);
    }

    /**
     * Registers under the minecraft namespace and returns the registry's holder; each stack built
     * from the item starts from a copy of these components.
     */
    private class_6880<class_1792> item(String path, String name, Map<class_9331<?>, Object> components) {
        return items.register(class_2960.method_60655("minecraft", path), new class_1792(name, components));
    }

    @SafeVarargs
    private class_6880<class_1887> enchantment(String path, class_1887 enchantment, class_6862<class_1887>... tags) {
        return enchantments.register(class_2960.method_60655("minecraft", path), enchantment, tags);
    }

    /** Reads fabric.mod.json from the classpath and starts each "main" entrypoint, as Fabric Loader does. */
    public static void loadMods() throws IOException, ReflectiveOperationException {
        // If fabric.mod.json is missing from the classpath, the stream is null and the reader
        // constructor throws NullPointerException.
        try (Reader reader = new InputStreamReader(
            ExampleServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            // Entrypoints start in array order, each through an accessible no-argument
            // constructor. A listed class that is not a ModInitializer fails with
            // ClassCastException, and a file without entrypoints.main fails with
            // NullPointerException.
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitialize();
            }
        }
    }

    public class_3222 join(String name) {
        class_3222 player = new class_3222(world, name);
        // Adding the player to the manager's list lets code that walks the server's players reach
        // it, not only code handed this object.
        server.method_3760().method_14571().add(player);
        return player;
    }

    /**
     * Builds a stack of item whose caller-chosen component holds the enchantments. main passes one
     * component for the book and field_49633, the one class_1799.method_58657 reads, for the
     * sword.
     */
    public static class_1799 enchanted(
        class_1792 item, class_9331<class_9304> component, List<class_6880<class_1887>> enchantments, int... levels
    ) {
        // Pairs enchantments and levels by index, and levels drives the loop: extra enchantments
        // are ignored and a missing one throws IndexOutOfBoundsException. The linked map keeps
        // order, so smite, mending with 3, 1 stores smite 3 then mending 1.
        Object2IntLinkedOpenHashMap<class_6880<class_1887>> map = new Object2IntLinkedOpenHashMap<>();
        for (int index = 0; index < levels.length; index++) {
            map.put(enchantments.get(index), levels[index]);
        }
        class_1799 stack = new class_1799(item);
        stack.method_57379(component, new class_9304(map));
        return stack;
    }

    /** The player uses what the hand holds: the server fires Fabric's UseItemCallback. */
    public static class_1269 use(class_3222 player, class_1268 hand) {
        // Without loadMods, no mod listener is registered to answer this call.
        return UseItemCallback.EVENT.invoker().interact(player, player.method_51469(), hand);
    }

    /** The pages of the last written book the player was sent: the stack sent just before the book was opened. */
    public static List<String> lastBookPages(class_3222 player) {
        List<class_2596<?>> packets = player.field_13987.sentPackets;
        // Scans newest first and stops at index 1 so that index - 1 exists, so the first match is
        // the latest book. With packets [X, stack, open], the loop matches at 2 and reads the
        // stack at 1.
        for (int index = packets.size() - 1; index > 0; index--) {
            if (packets.get(index) instanceof class_3895 && packets.get(index - 1) instanceof class_9835 sent) {
                // Because the fallback is null, a matched stack without this component throws
                // NullPointerException at pages().
                return sent.contents().method_58695(class_9334.field_49606, null).pages().stream()
                    .map(class_9262::raw).map(class_2561::getString).toList();
            }
        }
        // Empty when no stack packet was directly followed by an open-book packet, including when
        // fewer than two packets were sent.
        return List.of();
    }

    private static void printPages(class_3222 player) {
        List<String> pages = lastBookPages(player);
        for (int index = 0; index < pages.size(); index++) {
            // Pages are numbered from 1, and an empty list prints nothing.
            System.out.println("--- page " + (index + 1) + " ---");
            System.out.println(pages.get(index));
        }
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        ExampleServer host = new ExampleServer();
        class_3222 player = host.join("Alex");
        // An enchanted book holding smite III and mending I, placed in slot 0 for the first
        // main-hand use.
        class_1799 book = enchanted(class_1802.field_8598, class_9334.field_49643, List.of(host.smite, host.mending), 3, 1);
        player.method_31548().setStack(0, book);

        System.out.println("=== Alex uses an enchanted book");
        use(player, class_1268.field_5808);
        printPages(player);

        class_1799 sword = enchanted(host.sword.comp_349(), class_9334.field_49633,
            List.of(host.sharpness, host.unbreaking), 5, 3);
        sword.method_57379(class_9334.field_49639, 3);
        player.method_31548().setStack(0, sword);
        // Slot 40 is the slot class_1657.method_5998 reads for the off hand, so the book from the
        // first use now sits there.
        player.method_31548().setStack(40, book);
        // Set before use so that listeners reading method_5715 during the call see the player
        // sneaking.
        player.setSneaking(true);
        System.out.println("=== Alex sneaks and uses the sword, with the book in the off hand");
        use(player, class_1268.field_5808);
        printPages(player);

        // Each tick increments the server's count and fires END_SERVER_TICK, giving tick listeners
        // 20 chances to act before the lore is read.
        for (int tick = 0; tick < 20; tick++) {
            host.server.tick();
        }
        // A book without the lore component reads as class_9290.field_49340. If its line list from
        // comp_2400 is empty, the message points to the config option.
        List<class_2561> lore = book.method_58695(class_9334.field_49632, class_9290.field_49340).comp_2400();
        System.out.println("=== The book's lore after 20 server ticks: "
            + (lore.isEmpty() ? "none (enable_lore_tooltips is off in config/enchanting_info.json)" : ""));
        lore.forEach(line -> System.out.println(line.getString()));
    }
}
