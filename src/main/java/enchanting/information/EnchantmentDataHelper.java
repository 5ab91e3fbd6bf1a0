/*
 * Reads the enchantments on a stack and turns them into display data: a merged list of holder and
 * level entries, detailed profiles built against the server's enchantment registry, compatibility
 * estimates for applying a book to a target, and marked lore lines on book stacks. getEnchantments
 * is the shared starting point, since every other public method works from its merged list, so
 * changing how levels merge there changes profiles, scans and lore alike. rarity maps weights to
 * the same labels for profiles and lore. The class keeps no state beyond the lore marker constant.
 */
package enchanting.information;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9290;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9636;
import net.minecraft.server.MinecraftServer;

public final class EnchantmentDataHelper {
    /**
     * Identifies lore lines this class wrote; updateBookLore drops any line whose text starts with
     * it before adding fresh ones, so changing it would leave lines written under the old value in
     * place.
     */
    private static final String LORE_MARKER = "[Enchanting Info] ";

    private EnchantmentDataHelper() {
    }

    public static boolean hasEnchantments(class_1799 stack) {
        return !getEnchantments(stack).isEmpty();
    }

    public static boolean isEnchantedBook(class_1799 stack) {
        // Both checks are needed: a matching item with no enchantment entries gives false, and so
        // does an enchanted stack of any other item.
        return stack.method_31574(class_1802.field_8598) && hasEnchantments(stack);
    }

    /**
     * Merges two components into one map, first the value read under class_9334.field_49643 and
     * then method_58657; LinkedHashMap keeps first-seen order, so entries of the first component
     * come first and entries found only in the second follow.
     */
    public static List<EnchantmentEntry> getEnchantments(class_1799 stack) {
        Map<class_6880<class_1887>, Integer> enchantments = new LinkedHashMap<>();
        addEnchantments(enchantments, stack.method_58695(class_9334.field_49643, class_9304.field_49385));
        addEnchantments(enchantments, stack.method_58657());
        return enchantments.entrySet().stream()
            .map(entry -> new EnchantmentEntry(entry.getKey(), entry.getValue()))
            .toList();
    }

    private static void addEnchantments(Map<class_6880<class_1887>, Integer> target, class_9304 component) {
        for (var entry : component.method_57539()) {
            // A key present in both keeps the higher level: level 2 in one and 3 in the other
            // yields a single entry at 3.
            target.merge(entry.getKey(), entry.getIntValue(), Math::max);
        }
    }

    public static List<EnchantmentProfile> createProfiles(MinecraftServer server, class_1799 stack) {
        // The registry is fetched on every call; the returned profiles follow getEnchantments
        // order.
        var registry = server.method_30611().method_30530(class_7924.field_41265);
        return getEnchantments(stack).stream().map(entry -> createProfile(registry, entry)).toList();
    }

    private static EnchantmentProfile createProfile(class_2378<class_1887> registry, EnchantmentEntry entry) {
        class_6880<class_1887> holder = entry.enchantment();
        class_1887 enchantment = holder.comp_349();
        // Prefers the holder's own key; only a holder without one falls back to asking the
        // registry for the value's id.
        class_2960 id = holder.method_40230()
            .map(key -> key.method_29177())
            .orElseGet(() -> registry.method_10221(enchantment));
        List<String> items = new ArrayList<>();
        // TreeSet removes duplicates and sorts the labels, so items matching the tool and weapon
        // checks always join to "Tool, Weapon" whatever the item order.
        Set<String> categories = new TreeSet<>();
        for (class_6880<class_1792> itemHolder : enchantment.method_56109()) {
            String itemId = itemHolder.method_40230()
                .map(key -> key.method_29177().toString())
                .orElseGet(itemHolder::method_55840);
            items.add(itemId);
            // Each applicable item becomes a sample stack only to test which of three components
            // it carries; one item can add several labels.
            class_1799 sample = new class_1799(itemHolder);
            if (sample.method_57826(class_9334.field_55878)) {
                categories.add("Weapon");
            }
            if (sample.method_57826(class_9334.field_50077)) {
                categories.add("Tool");
            }
            if (sample.method_57826(class_9334.field_54196)) {
                categories.add("Armor/Wearable");
            }
        }
        items.sort(String::compareTo);
        // Labels come only from those three checks, so an enchantment whose items carry none of
        // them, or that lists no items, is shown as Miscellaneous.
        if (categories.isEmpty()) {
            categories.add("Miscellaneous");
        }
        List<String> levelCosts = new ArrayList<>();
        // Inclusive range from method_8187 to method_8183: bounds 1 and 3 give three lines such as
        // "Level 2: a-b", with a from method_8182 and b from method_20742 for that level.
        for (int level = enchantment.method_8187(); level <= enchantment.method_8183(); level++) {
            levelCosts.add("Level " + level + ": " + enchantment.method_8182(level) + "-"
                + enchantment.method_20742(level));
        }
        List<String> conflicts = new ArrayList<>();
        // Scans every registry id, skipping the holder itself via method_55838; any other entry
        // for which class_1887.method_60033 returns false is listed as "name (id)", then sorted by
        // that text.
        for (class_2960 otherId : registry.method_10235()) {
            registry.method_10223(otherId).ifPresent(other -> {
                if (!other.method_55838(holder) && !class_1887.method_60033(holder, other)) {
                    conflicts.add(other.comp_349().comp_2686().getString() + " (" + otherId + ")");
                }
            });
        }
        conflicts.sort(String::compareTo);
        int weight = enchantment.method_58445();
        // The seven booleans are tag checks on the holder in the record's field order; the
        // description key is built from the id's namespace and path, next to a fallback text from
        // EnchantmentDescriptions.
        return new EnchantmentProfile(
            enchantment.comp_2686(),
            id.toString(),
            id.method_12836(),
            entry.level(),
            enchantment.method_8183(),
            String.join(", ", categories),
            List.copyOf(items),
            rarity(weight),
            weight,
            List.copyOf(levelCosts),
            holder.method_40220(class_9636.field_51547),
            holder.method_40220(class_9636.field_51545),
            holder.method_40220(class_9636.field_51557),
            holder.method_40220(class_9636.field_51546),
            holder.method_40220(class_9636.field_51551),
            holder.method_40220(class_9636.field_51550),
            holder.method_40220(class_9636.field_51548),
            List.copyOf(conflicts),
            "enchantment." + id.method_12836() + "." + id.method_12832() + ".desc",
            EnchantmentDescriptions.fallback(id.method_12836(), id.method_12832())
        );
    }

    public static List<CompatibilityResult> scanCompatibility(class_1799 target, class_1799 book) {
        List<EnchantmentEntry> currentEnchantments = getEnchantments(target);
        List<CompatibilityResult> results = new ArrayList<>();
        // Both stacks' field_49639 values, 0 when absent, are added once and charged in full to
        // every book entry rather than split among them.
        int priorWorkCost = target.method_58695(class_9334.field_49639, 0) + book.method_58695(class_9334.field_49639, 0);
        for (EnchantmentEntry bookEntry : getEnchantments(book)) {
            class_1887 enchantment = bookEntry.enchantment().comp_349();
            // 0 when the target lacks this enchantment, so the book level passes through: current
            // 0 and book 2 give 2; current 2, book 2, max 3 give 3; current 3, book 3, max 3 stay
            // at 3.
            int currentLevel = currentEnchantments.stream()
                .filter(current -> current.enchantment().method_55838(bookEntry.enchantment()))
                .mapToInt(EnchantmentEntry::level)
                .max()
                .orElse(0);
            // Equal levels combine into the next level, capped at the maximum; otherwise the higher level wins.
            int targetLevel = currentLevel == bookEntry.level()
                ? Math.min(enchantment.method_8183(), currentLevel + 1)
                : Math.max(currentLevel, bookEntry.level());
            // Only the target's existing enchantments are checked; the book's own entries are
            // never compared with each other.
            List<String> conflicts = currentEnchantments.stream()
                .filter(current -> !current.enchantment().method_55838(bookEntry.enchantment()))
                .filter(current -> !class_1887.method_60033(bookEntry.enchantment(), current.enchantment()))
                .map(current -> current.enchantment().comp_349().comp_2686().getString())
                .sorted()
                .toList();
            boolean supported = enchantment.method_8192(target);
            // Cost is prior cost plus max(1, method_58446 / 2) per target level: prior 3,
            // method_58446 of 4 and target level 3 give 3 + 2 * 3 = 9; the floor keeps a value of
            // 1, which halves to 0, at 1 per level.
            results.add(new CompatibilityResult(
                enchantment.comp_2686(),
                bookEntry.level(),
                targetLevel,
                supported,
                conflicts,
                priorWorkCost + Math.max(1, enchantment.method_58446() / 2) * targetLevel
            ));
        }
        return List.copyOf(results);
    }

    public static void updateBookLore(class_1799 stack) {
        // Stacks of any other item are left untouched, even when enchanted.
        if (!stack.method_31574(class_1802.field_8598)) {
            return;
        }
        class_9290 oldLore = stack.method_58695(class_9334.field_49632, class_9290.field_49340);
        List<class_2561> lines = new ArrayList<>(oldLore.comp_2400());
        // Removing earlier marker lines first means a second call yields the same lore, and lines
        // for enchantments since removed disappear; other lore keeps its order and new lines go
        // after it.
        lines.removeIf(existingLine -> existingLine.getString().startsWith(LORE_MARKER));
        for (EnchantmentEntry entry : getEnchantments(stack)) {
            class_1887 enchantment = entry.enchantment().comp_349();
            // Each line is the marker, the name-and-level text from class_1887.method_8179, then
            // max level, rarity label and cost range, with the marker and the details given
            // separate formatting.
            class_5250 line = class_2561.method_43470(LORE_MARKER)
                .method_27692(class_124.field_1063)
                .method_10852(class_1887.method_8179(entry.enchantment(), entry.level()))
                .method_10852(class_2561.method_43470(" | max " + enchantment.method_8183() + " | "
                    + rarity(enchantment.method_58445()) + " | cost "
                    + enchantment.method_8182(entry.level()) + "-"
                    + enchantment.method_20742(entry.level()))
                    .method_27692(class_124.field_1080));
            lines.add(line);
        }
        // Writing only on change leaves a stack whose lore is already current unmodified instead
        // of replacing the component with an equal one.
        if (!lines.equals(oldLore.comp_2400())) {
            stack.method_57379(class_9334.field_49632, new class_9290(List.copyOf(lines)));
        }
    }

    /**
     * Thresholds are tested from the top: 10 or more is Common, 5 to 9 Uncommon, 2 to 4 Rare, and
     * anything lower, including 0 or negatives, Very Rare.
     */
    private static String rarity(int weight) {
        if (weight >= 10) {
            return "Common";
        }
        if (weight >= 5) {
            return "Uncommon";
        }
        if (weight >= 2) {
            return "Rare";
        }
        return "Very Rare";
    }

    /**
     * One holder with its merged level as produced by getEnchantments.
     */
    public record EnchantmentEntry(class_6880<class_1887> enchantment, int level) {
    }

    /**
     * createProfile passes its lists through List.copyOf, so a profile it returns cannot be
     * changed through them.
     */
    public record EnchantmentProfile(
        class_2561 displayName,
        String id,
        String namespace,
        int level,
        int maxLevel,
        String targetCategory,
        List<String> applicableItems,
        String rarity,
        int weight,
        List<String> levelCosts,
        boolean enchantingTable,
        boolean villagerTrade,
        boolean treasure,
        boolean doubleTradePrice,
        boolean curse,
        boolean randomLoot,
        boolean mobEquipment,
        List<String> conflicts,
        String descriptionKey,
        String fallbackDescription
    ) {
    }

    /**
     * targetLevel and estimatedLevelCost come from scanCompatibility's estimate and play no part
     * in compatible().
     */
    public record CompatibilityResult(
        class_2561 displayName,
        int bookLevel,
        int targetLevel,
        boolean supportedItem,
        List<String> conflicts,
        int estimatedLevelCost
    ) {
        public boolean compatible() {
            // False whenever the item is unsupported or any existing enchantment conflicts; level
            // caps and cost are not considered.
            return supportedItem && conflicts.isEmpty();
        }
    }
}
