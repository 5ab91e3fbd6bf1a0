/*
 * Builds read-only book pages about a held item's enchantments, or a compatibility scan of an
 * enchanted book against a target item, and shows them to one player. open and showCompatibility
 * each collect a page list from EnchantmentDataHelper data. Small helpers build the headings and
 * the label/value lines, and addListPages splits long lists across pages. Both entry points end in
 * openVirtualBook, which caps the page count and shows the book through packets sent to the
 * player's connection.
 */
package enchanting.information;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3895;
import net.minecraft.class_5250;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;
import net.minecraft.class_9835;

public final class BookInterfaceHandler {
    /**
     * Rough body budget for list pages, counted as each value's length plus one for its separating
     * newline; the section title is not counted.
     */
    private static final int BODY_CHARACTER_LIMIT = 170;
    /**
     * Page cap applied in openVirtualBook, matching the notice text it writes onto the last page
     * it keeps.
     */
    private static final int MAX_PAGES = 100;

    private BookInterfaceHandler() {
    }

    /**
     * Produces a title page and then one block of pages per profile. Each block is at least seven
     * pages: four fixed pages plus at least one for each of three lists. An item with many
     * enchantments can therefore pass MAX_PAGES and be truncated.
     */
    public static void open(class_3222 player, class_1799 stack, class_1268 hand, EnchantingInfoConfig config) {
        List<EnchantmentDataHelper.EnchantmentProfile> profiles = EnchantmentDataHelper.createProfiles(
            player.method_51469().method_8503(), stack
        );
        List<class_2561> pages = new ArrayList<>();
        pages.add(titlePage(stack.method_7964(), profiles.size()));

        // index + 1 gives the 1-based "n/total" numbering used in each block's heading.
        for (int index = 0; index < profiles.size(); index++) {
            addProfilePages(pages, profiles.get(index), index + 1, profiles.size(), config);
        }

        openVirtualBook(player, hand, pages);
    }

    public static void showCompatibility(class_3222 player, class_1799 target, class_1799 book) {
        List<EnchantmentDataHelper.CompatibilityResult> results = EnchantmentDataHelper.scanCompatibility(target, book);
        List<class_2561> pages = new ArrayList<>();

        // allCompatible is false when there are no results, so a scan with nothing to compare
        // shows "CONFLICT FOUND" rather than "COMPATIBLE".
        boolean allCompatible = !results.isEmpty() && results.stream().allMatch(EnchantmentDataHelper.CompatibilityResult::compatible);
        pages.add(class_2561.method_43470("COMPATIBILITY\nSCAN\n\n")
            .method_27695(class_124.field_1062, class_124.field_1067)
            .method_10852(target.method_7964().method_27661().method_27692(class_124.field_1074))
            .method_10852(class_2561.method_43470("\n\nResult: ").method_27692(class_124.field_1080))
            .method_10852(class_2561.method_43470(allCompatible ? "COMPATIBLE" : "CONFLICT FOUND")
                .method_27695(allCompatible ? class_124.field_1077 : class_124.field_1079, class_124.field_1067)));

        for (int index = 0; index < results.size(); index++) {
            EnchantmentDataHelper.CompatibilityResult result = results.get(index);
            // Each result gets one details page followed by its conflict list pages, so conflicts
            // always appear right after the result they belong to.
            class_5250 page = sectionTitle("ENCHANTMENT " + (index + 1) + "/" + results.size(), class_124.field_1062)
                .method_10852(result.displayName().method_27661().method_27695(class_124.field_1058, class_124.field_1067))
                .method_10852(line("Book level", Integer.toString(result.bookLevel())))
                .method_10852(line("Result level", Integer.toString(result.targetLevel())))
                .method_10852(booleanLine("Supported item", result.supportedItem()))
                .method_10852(line("Est. anvil levels", Integer.toString(result.estimatedLevelCost())))
                .method_10852(booleanLine("Compatible", result.compatible()));
            pages.add(page);
            addListPages(pages, "EXISTING CONFLICTS", result.conflicts(), class_124.field_1079);
        }

        // Always passes field_5808, which is the same hand value onUseItem requires before it
        // calls this method.
        openVirtualBook(player, class_1268.field_5808, pages);
    }

    private static void addProfilePages(
        List<class_2561> pages,
        EnchantmentDataHelper.EnchantmentProfile profile,
        int index,
        int total,
        EnchantingInfoConfig config
    ) {
        class_5250 overview = sectionTitle("ENCHANTMENT " + index + "/" + total, class_124.field_1064)
            .method_10852(profile.displayName().method_27661().method_27695(class_124.field_1058, class_124.field_1067))
            .method_10852(line("Held level", Integer.toString(profile.level())))
            .method_10852(line("Maximum level", Integer.toString(profile.maxLevel())))
            .method_10852(line("Rarity", profile.rarity()))
            .method_10852(line("Weight", Integer.toString(profile.weight())))
            .method_10852(line("Category", profile.targetCategory()));
        pages.add(overview);

        pages.add(sectionTitle("REGISTRY", class_124.field_1064)
            .method_10852(line("Source mod", profile.namespace()))
            .method_10852(line("Registry ID", profile.id()))
            .method_10852(class_2561.method_43470("\nDescription key:\n").method_27692(class_124.field_1080))
            .method_10852(class_2561.method_43470(profile.descriptionKey()).method_27692(class_124.field_1063)));

        pages.add(sectionTitle("DESCRIPTION", class_124.field_1064)
            .method_10852(class_2561.method_48321(profile.descriptionKey(), profile.fallbackDescription())
                .method_27692(class_124.field_1074)));

        class_5250 obtainment = sectionTitle("OBTAINMENT", class_124.field_1064)
            .method_10852(booleanLine("Enchanting table", profile.enchantingTable()))
            .method_10852(booleanLine("Villager trade", profile.villagerTrade()))
            .method_10852(booleanLine("Treasure", profile.treasure()))
            .method_10852(booleanLine("Curse", profile.curse()))
            .method_10852(booleanLine("Chest/fishing loot", profile.randomLoot()))
            .method_10852(booleanLine("Mob equipment", profile.mobEquipment()));

        // The price line needs the config alert to be on, and then either treasure or
        // doubleTradePrice; treasure alone is enough even when doubleTradePrice is false.
        if (config.doubleTreasureVillagerPriceAlert() && (profile.treasure() || profile.doubleTradePrice())) {
            obtainment.method_10852(class_2561.method_43470("\nVillager price: DOUBLE").method_27695(class_124.field_1065, class_124.field_1067));
        }
        pages.add(obtainment);

        // Each of the three lists adds at least one page, because addListPages writes a "None"
        // page when a list is empty.
        addListPages(pages, "TABLE LEVEL COSTS", profile.levelCosts(), class_124.field_1077);
        addListPages(pages, "APPLICABLE ITEMS", profile.applicableItems(), class_124.field_1062);
        addListPages(pages, "CONFLICTS", profile.conflicts(), class_124.field_1079);
    }

    /**
     * enchantmentCount is the profile count, so an item with no profiles still gets this page
     * reading "Enchantments: 0", and open then shows only this page.
     */
    private static class_2561 titlePage(class_2561 itemName, int enchantmentCount) {
        return class_2561.method_43470("ENCHANTING\nINFO\n\n")
            .method_27695(class_124.field_1064, class_124.field_1067)
            .method_10852(itemName.method_27661().method_27692(class_124.field_1058))
            .method_10852(class_2561.method_43470("\n\nEnchantments: " + enchantmentCount).method_27692(class_124.field_1074))
            .method_10852(class_2561.method_43470("\n\nTurn the page for complete registry statistics.").method_27692(class_124.field_1063));
    }

    /**
     * The title ends with two newlines so the first body entry follows a blank line. It returns
     * class_5250 because callers chain further entries onto it.
     */
    private static class_5250 sectionTitle(String title, class_124 color) {
        return class_2561.method_43470(title + "\n\n").method_27695(color, class_124.field_1067);
    }

    /**
     * Each entry starts with its own newline, so chained entries stack below the title and the
     * page does not end in an empty line.
     */
    private static class_2561 line(String label, String value) {
        return class_2561.method_43470("\n" + label + ": ").method_27692(class_124.field_1080)
            .method_10852(class_2561.method_43470(value).method_27692(class_124.field_1074));
    }

    /**
     * Same layout as line, but the value is shown as "Yes" or "No" and gets a different formatting
     * constant for each case.
     */
    private static class_2561 booleanLine(String label, boolean value) {
        return class_2561.method_43470("\n" + label + ": ").method_27692(class_124.field_1080)
            .method_10852(class_2561.method_43470(value ? "Yes" : "No").method_27692(value ? class_124.field_1077 : class_124.field_1079));
    }

    /**
     * Packs values greedily: a value starts a new page when adding its length plus one would pass
     * BODY_CHARACTER_LIMIT. For example, with 60-character values the count goes 61, then 122, and
     * the third value would reach 183. So page 1 holds two values and the third value starts page
     * 2.
     */
    private static void addListPages(List<class_2561> pages, String title, List<String> values, class_124 color) {
        if (values.isEmpty()) {
            pages.add(sectionTitle(title, color).method_10852(class_2561.method_43470("None").method_27692(class_124.field_1063)));
            return;
        }

        List<String> chunk = new ArrayList<>();
        int characters = 0;
        int pageNumber = 1;
        for (String value : values) {
            // The non-empty check lets a single value longer than the limit sit alone on its page
            // instead of first emitting an empty page.
            if (!chunk.isEmpty() && characters + value.length() + 1 > BODY_CHARACTER_LIMIT) {
                pages.add(listPage(title, pageNumber++, chunk, color));
                chunk.clear();
                characters = 0;
            }
            chunk.add(value);
            characters += value.length() + 1;
        }
        // Flushes the last chunk, because the loop only emits a page when the next value does not
        // fit.
        if (!chunk.isEmpty()) {
            pages.add(listPage(title, pageNumber, chunk, color));
        }
    }

    private static class_2561 listPage(String title, int pageNumber, List<String> values, class_124 color) {
        // Only continuation pages carry a number, giving "CONFLICTS", then "CONFLICTS 2", then
        // "CONFLICTS 3".
        class_5250 page = sectionTitle(title + (pageNumber > 1 ? " " + pageNumber : ""), color);
        for (int index = 0; index < values.size(); index++) {
            if (index > 0) {
                page.method_27693("\n");
            }
            page.method_10852(class_2561.method_43470(values.get(index)).method_27692(class_124.field_1074));
        }
        return page;
    }

    private static void openVirtualBook(class_3222 player, class_1268 hand, List<class_2561> generatedPages) {
        // Under the cap the caller's list is used directly. Above it, the first MAX_PAGES entries
        // are copied into a new list, so the set below leaves the caller's list unchanged.
        List<class_2561> pages = generatedPages.size() <= MAX_PAGES
            ? generatedPages
            : new ArrayList<>(generatedPages.subList(0, MAX_PAGES));
        if (generatedPages.size() > MAX_PAGES) {
            // Overwrites the last page that is kept, so 150 generated pages show pages 1 to 99 and
            // then this notice.
            pages.set(MAX_PAGES - 1, class_2561.method_43470("OUTPUT TRUNCATED\n\n")
                .method_27695(class_124.field_1079, class_124.field_1067)
                .method_27693("The vanilla written-book limit is 100 pages."));
        }

        class_1799 virtualBook = new class_1799(class_1802.field_8360);
        virtualBook.method_57379(
            class_9334.field_49606,
            new class_9302(
                class_9262.method_57137("Enchanting Info"),
                "Server",
                0,
                pages.stream().map(class_9262::method_57137).toList(),
                true
            )
        );

        // Put the book into the hand slot client-side only, open it, then restore the real item
        int slot = hand == class_1268.field_5808 ? player.method_31548().method_67532() : 40;
        // The stack is read before any packet goes out, so the last packet carries the item the
        // server holds in that hand.
        class_1799 realStack = player.method_5998(hand).method_7972();
        // Swapping the first two sends would open the hand before the generated book is placed
        // there. Dropping the third send would leave the book shown in that slot.
        player.field_13987.method_14364(new class_9835(slot, virtualBook));
        player.field_13987.method_14364(new class_3895(hand));
        player.field_13987.method_14364(new class_9835(slot, realStack));
    }
}
