/*
 * Drives the enchanting-info mod end to end on a small in-process server. Each test writes or
 * removes the JSON config and calls start to load the mods and join one player. It then puts
 * stacks in that player's hands, fires a use through ExampleServer.use, and checks the result, the
 * packets recorded on the player's network handler, the pages of the last opened book or the lore
 * on stacks. host and player are replaced by every start, while the config file on disk is shared
 * by all tests.
 */
package enchanting.information;

import static enchanting.information.example.ExampleServer.enchanted;
import static enchanting.information.example.ExampleServer.lastBookPages;
import static enchanting.information.example.ExampleServer.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import enchanting.information.example.ExampleServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3895;
import net.minecraft.class_6880;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.class_9835;
import org.junit.jupiter.api.Test;

class EnchantingInfoTest {
    /**
     * Relative to the working directory, like the config folder the loader reports, so the tests
     * and the mod touch the same file.
     */
    private static final Path CONFIG = Path.of("config", "enchanting_info.json");
    private static final class_1268 MAIN = class_1268.field_5808;

    private ExampleServer host;
    private class_3222 player;

    /**
     * The file must be settled before loadMods, because the settings are read as the mod loads; a
     * null config leaves no file, so defaults apply and get written out.
     */
    private void start(String config) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.deleteIfExists(CONFIG);
        if (config != null) {
            Files.writeString(CONFIG, config);
        }
        ExampleServer.loadMods();
        host = new ExampleServer();
        player = host.join("Alex");
    }

    private class_1799 book() {
        // Smite at level 3, then Mending at level 1, stored on an enchanted book; the page numbers
        // asserted below depend on this order.
        return enchanted(class_1802.field_8598, class_9334.field_49643, List.of(host.smite, host.mending), 3, 1);
    }

    private class_1799 sword(List<class_6880<class_1887>> enchantments, int... levels) {
        class_1799 sword = enchanted(host.sword.comp_349(), class_9334.field_49633, enchantments, levels);
        // This prior repair cost of 3 is part of what the anvil estimates in
        // scanEstimatesTheAnvilResult are checked against.
        sword.method_57379(class_9334.field_49639, 3);
        return sword;
    }

    private void hold(class_1799 main, class_1799 off, boolean sneaking) {
        // Slot 0 is the hotbar slot the inventory always reports as selected, so it acts as the
        // main hand; slot 40 is the off hand.
        player.method_31548().setStack(0, main);
        player.method_31548().setStack(40, off);
        player.setSneaking(sneaking);
    }

    private static List<String> lore(class_1799 stack) {
        // A stack with no lore component reads as the empty default, so this gives an empty list
        // rather than failing.
        return stack.method_58695(class_9334.field_49632, class_9290.field_49340).comp_2400().stream()
            .map(class_2561::getString).toList();
    }

    @Test
    void settingsAreWrittenWithDefaultsAndKeptWhenUnreadable() throws Exception {
        start(null);
        // With no file present, the defaults are written with two-space indentation and in this
        // exact key order.
        assertEquals("{\n  \"enable_book_info\": true,\n  \"enable_compatibility_scanner\": true,\n"
            + "  \"enable_lore_tooltips\": false,\n  \"restrict_to_ops_only\": false,\n"
            + "  \"double_treasure_villager_price_alert\": true\n}", Files.readString(CONFIG));

        // Keys missing from a partial file keep their defaults.
        Files.writeString(CONFIG, "{\"restrict_to_ops_only\": true}");
        EnchantingInfoConfig partial = EnchantingInfoConfig.load();
        assertTrue(partial.restrictToOpsOnly() && partial.enableBookInfo() && partial.doubleTreasureVillagerPriceAlert());
        assertFalse(partial.enableLoreTooltips());

        // Truncated JSON falls back to defaults, and the unreadable file is left as it was rather
        // than overwritten.
        Files.writeString(CONFIG, "{\"enable_book_info\": fals");
        EnchantingInfoConfig broken = EnchantingInfoConfig.load();
        assertTrue(broken.enableBookInfo() && !broken.restrictToOpsOnly());
        assertEquals("{\"enable_book_info\": fals", Files.readString(CONFIG));
    }

    @Test
    void usingAnEnchantedBookOpensItsStatistics() throws Exception {
        start(null);
        class_1799 book = book();
        hold(book, class_1799.field_8037, false);
        // The use is consumed on the server instead of passing on to normal item handling.
        assertEquals(class_1269.field_52422, use(player, MAIN));

        var packets = player.field_13987.sentPackets;
        // Three packets in order: a written book as an inventory-slot update, the open-book packet
        // for the main hand, then slot 0 resent with the enchanted book so the client sees its
        // real item again.
        assertEquals(3, packets.size());
        assertTrue(((class_9835) packets.get(0)).contents().method_31574(class_1802.field_8360));
        assertEquals(new class_3895(MAIN), packets.get(1));
        assertEquals(0, ((class_9835) packets.get(2)).slot());
        assertTrue(((class_9835) packets.get(2)).contents().method_31574(class_1802.field_8598));

        List<String> pages = lastBookPages(player);
        // One summary page plus a block of seven per enchantment gives 1 + 2 × 7 = 15: Smite fills
        // pages 1 to 7 and Mending pages 8 to 14.
        assertEquals(15, pages.size());
        assertTrue(pages.get(0).contains("Enchanted Book\n\nEnchantments: 2"));
        assertEquals("ENCHANTMENT 1/2\n\nSmite\nHeld level: 3\nMaximum level: 5\nRarity: Uncommon\nWeight: 5"
            + "\nCategory: Tool, Weapon", pages.get(1));
        assertTrue(pages.get(2).contains("Source mod: minecraft\nRegistry ID: minecraft:smite"));
        assertEquals("DESCRIPTION\n\nDeals extra damage to undead creatures.", pages.get(3));
        // The fourth page of each block holds the treasure and villager price data; Smite shows no
        // double price, while Mending's matching page, 11, does.
        assertFalse(pages.get(4).contains("DOUBLE"));
        // Costs step by 8 per level with a span of 20: level 3 gives 5 + 2 × 8 = 21 up to 41, the
        // range the lore line also shows.
        assertTrue(pages.get(5).endsWith("Level 1: 5-25\nLevel 2: 13-33\nLevel 3: 21-41\nLevel 4: 29-49\nLevel 5: 37-57"));
        assertTrue(pages.get(6).endsWith("\nminecraft:diamond_sword"));
        assertEquals("CONFLICTS\n\nSharpness (minecraft:sharpness)", pages.get(7));
        assertTrue(pages.get(8).contains("Rarity: Rare") && pages.get(8).contains("Armor/Wearable, Tool, Weapon"));
        assertTrue(pages.get(11).contains("Treasure: Yes") && pages.get(11).endsWith("Villager price: DOUBLE"));
        assertEquals("CONFLICTS\n\nNone", pages.get(14));
    }

    @Test
    void enchantedItemsOpenTheBookOnlyWhenSneaking() throws Exception {
        start(null);
        hold(sword(List.of(host.sharpness), 5), class_1799.field_8037, false);
        // Without sneaking, a sword passes, so its normal use goes ahead.
        assertEquals(class_1269.field_5811, use(player, MAIN));
        player.setSneaking(true);
        assertEquals(class_1269.field_52422, use(player, MAIN));
        assertTrue(lastBookPages(player).get(0).contains("Diamond Sword\n\nEnchantments: 1"));

        // An item with no enchantments passes even while sneaking.
        hold(new class_1799(host.pickaxe), class_1799.field_8037, true);
        assertEquals(class_1269.field_5811, use(player, MAIN));
    }

    @Test
    void scanFindsConflictsAndUnsupportedItems() throws Exception {
        start(null);
        // The off-hand book is scanned against the main-hand sword; Smite clashes with the
        // Sharpness already on it.
        hold(sword(List.of(host.sharpness), 5), book(), true);
        use(player, MAIN);
        List<String> pages = lastBookPages(player);
        assertTrue(pages.get(0).endsWith("Diamond Sword\n\nResult: CONFLICT FOUND"));
        assertTrue(pages.get(1).contains("Smite") && pages.get(1).endsWith("Compatible: No"));
        assertEquals("EXISTING CONFLICTS\n\nSharpness", pages.get(2));
        assertTrue(pages.get(3).contains("Mending") && pages.get(3).endsWith("Compatible: Yes"));

        // A pickaxe cannot take Sharpness, which counts as a conflict even though the pickaxe has
        // nothing to clash with.
        hold(new class_1799(host.pickaxe), enchanted(class_1802.field_8598, class_9334.field_49643,
            List.of(host.sharpness), 1), true);
        use(player, MAIN);
        pages = lastBookPages(player);
        assertTrue(pages.get(0).endsWith("CONFLICT FOUND") && pages.get(1).contains("Supported item: No"));
        assertEquals("EXISTING CONFLICTS\n\nNone", pages.get(2));
    }

    @Test
    void scanEstimatesTheAnvilResult() throws Exception {
        start(null);
        // Levels 5, 2 and 1 pair with Sharpness, Unbreaking and Mending in list order.
        class_1799 book = enchanted(class_1802.field_8598, class_9334.field_49643,
            List.of(host.sharpness, host.unbreaking, host.mending), 5, 2, 1);
        book.method_57379(class_9334.field_49639, 1);
        hold(sword(List.of(host.sharpness, host.unbreaking), 5, 2), book, true);
        use(player, MAIN);
        List<String> pages = lastBookPages(player);
        assertTrue(pages.get(0).endsWith("Result: COMPATIBLE"));
        // Sharpness 5 onto Sharpness 5 stays at 5, its maximum.
        assertTrue(pages.get(1).contains("Book level: 5\nResult level: 5\nSupported item: Yes\nEst. anvil levels: 9"));
        // Unbreaking 2 on the book and 2 on the sword combine to 3.
        assertTrue(pages.get(3).contains("Book level: 2\nResult level: 3\nSupported item: Yes\nEst. anvil levels: 7"));
        assertTrue(pages.get(5).contains("Book level: 1\nResult level: 1\nSupported item: Yes\nEst. anvil levels: 6"));
    }

    @Test
    void onlyOperatorsMayUseItWhenRestricted() throws Exception {
        // Restricted mode still consumes the use but sends no packets; the player only gets an
        // action-bar message.
        start("{\"restrict_to_ops_only\": true}");
        hold(book(), class_1799.field_8037, false);
        assertEquals(class_1269.field_52422, use(player, MAIN));
        assertTrue(player.field_13987.sentPackets.isEmpty());
        assertEquals("Enchanting Info is restricted to server operators.",
            player.actionBarMessages.get(0).getString());

        // Once the player's entry is an operator, the same use sends the usual three packets.
        host.server.method_3760().addToOperators(player.method_72498());
        use(player, MAIN);
        assertEquals(3, player.field_13987.sentPackets.size());
    }

    @Test
    void loreLinesAreAddedOnceEveryTwentyTicksAndOnLoad() throws Exception {
        start("{\"enable_lore_tooltips\": true}");
        class_1799 book = book();
        // Existing lore must survive, with the mod's lines appended after it.
        book.method_57379(class_9334.field_49632, new class_9290(List.of(class_2561.method_43470("Signed"))));
        // Slot 7 is not a hand, so only the periodic pass can reach this book.
        player.method_31548().setStack(7, book);
        for (int tick = 1; tick < 20; tick++) {
            host.server.tick();
        }
        assertEquals(List.of("Signed"), lore(book));
        // The count moves past 20 and on to 40, yet each enchantment's line appears only once, not
        // doubled.
        for (int tick = 0; tick < 21; tick++) {
            host.server.tick();
        }
        assertEquals(List.of("Signed", "[Enchanting Info] Smite 3 | max 5 | Uncommon | cost 21-41",
            "[Enchanting Info] Mending | max 1 | Rare | cost 25-75"), lore(book));

        class_1799 dropped = book();
        // Spawning fires the entity-load event, which adds lore to a dropped book at once, without
        // waiting for a tick.
        host.world.spawnEntity(new class_1542(dropped));
        assertEquals(2, lore(dropped).size());
    }

    @Test
    void loreIsLeftAloneWhenSwitchedOff() throws Exception {
        start(null);
        class_1799 book = book();
        player.method_31548().setStack(7, book);
        for (int tick = 0; tick < 20; tick++) {
            host.server.tick();
        }
        // With lore off, neither ticks nor loading adds a lore component at all.
        host.world.spawnEntity(new class_1542(book));
        assertFalse(book.method_57826(class_9334.field_49632));
    }

    @Test
    void longListsAreSplitAndTheBookIsCutAtOneHundredPages() throws Exception {
        start(null);
        List<class_6880<class_1792>> items = new ArrayList<>();
        // A thousand applicable items make the item list far longer than the page cap allows.
        for (int index = 0; index < 1000; index++) {
            items.add(host.items.register(class_2960.method_60655("othermod", "item_" + index),
                new class_1792("Item " + index, Map.of())));
        }
        class_6880<class_1887> reach = host.enchantments.register(class_2960.method_60655("othermod", "reach"),
            new class_1887(class_2561.method_43470("Reach"), items, 1, 1, 1, new class_1887.Cost(1, 1),
                new class_1887.Cost(2, 1), null));
        hold(enchanted(class_1802.field_8598, class_9334.field_49643, List.of(reach), 1), class_1799.field_8037, false);
        use(player, MAIN);
        List<String> pages = lastBookPages(player);
        // Output stops at 100 pages, the last of which is replaced by a truncation notice.
        assertEquals(100, pages.size());
        assertTrue(pages.get(99).startsWith("OUTPUT TRUNCATED"));
        // Item pages start at page 6, so page 7 is the second one.
        assertTrue(pages.get(7).startsWith("APPLICABLE ITEMS 2\n\n"));
        for (String page : pages.subList(6, 99)) {
            // The body is what follows the heading and its blank line; every full item page holds
            // 151 to 170 characters, so lists are split near a fixed size.
            int body = page.length() - page.indexOf("\n\n") - 2;
            assertTrue(body <= 170 && body > 150, page);
        }
    }

    @Test
    void descriptionsFallBackByNamespace() {
        // Bundled text applies only to the minecraft namespace: an unknown vanilla path gets a
        // generic line, and another namespace never gets bundled text, even for a known path.
        assertEquals("Increases melee damage.", EnchantmentDescriptions.fallback("minecraft", "sharpness"));
        assertEquals("No bundled description is available for this enchantment.",
            EnchantmentDescriptions.fallback("minecraft", "unknown"));
        assertEquals("No localized description was supplied by the enchantment's source mod.",
            EnchantmentDescriptions.fallback("othermod", "sharpness"));
    }

    @Test
    void clientWorldsAndSwitchedOffFeaturesPass() throws Exception {
        start("{\"enable_book_info\": false}");
        hold(book(), class_1799.field_8037, false);
        assertEquals(class_1269.field_5811, use(player, MAIN));

        // Calling start again rewrites the config and reloads the mod with the new settings.
        start("{\"double_treasure_villager_price_alert\": false}");
        hold(book(), class_1799.field_8037, false);
        // The event is invoked directly so it can be given a client world, which passes without
        // doing anything.
        assertEquals(class_1269.field_5811,
            UseItemCallback.EVENT.invoker().interact(player, new class_1937(true, host.server), MAIN));
        use(player, MAIN);
        // With the alert off, Mending's price page no longer says DOUBLE.
        assertFalse(lastBookPages(player).get(11).contains("DOUBLE"));
    }
}
