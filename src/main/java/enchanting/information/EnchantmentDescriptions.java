/*
 * Supplies English fallback text describing an enchantment from its namespace and path identifier.
 * A fixed table covers the built-in enchantments in the "minecraft" namespace. The fallback method
 * chooses between three results: a table entry, a message that the table lacks the path, or a
 * message that the enchantment's mod supplied no text.
 */
package enchanting.information;

import java.util.Map;

/**
 * Holds only static members, so it serves purely as a lookup utility.
 */
public final class EnchantmentDescriptions {
    /**
     * Built once at class load by Map.ofEntries, which yields an unmodifiable map and fails
     * initialisation if two entries share a key, so a new entry must use a path not already
     * listed. Keys are bare paths without the namespace prefix and match only exactly, including
     * case.
     */
    private static final Map<String, String> VANILLA = Map.ofEntries(
        Map.entry("aqua_affinity", "Increases underwater mining speed."),
        Map.entry("bane_of_arthropods", "Deals extra damage to arthropods and briefly slows them."),
        Map.entry("binding_curse",
            "Prevents equipped armor from being removed except by death or when the item breaks."),
        Map.entry("blast_protection", "Reduces explosion damage and explosion knockback."),
        Map.entry("breach", "Reduces the effectiveness of the target's armor when struck by a mace."),
        Map.entry("channeling", "Summons lightning when a trident hits an exposed target during a thunderstorm."),
        Map.entry("density", "Increases mace smash damage for each block fallen before impact."),
        Map.entry("depth_strider", "Increases movement speed while underwater."),
        Map.entry("efficiency", "Increases the speed at which tools break suitable blocks."),
        Map.entry("feather_falling", "Reduces fall damage and ender pearl teleport damage."),
        Map.entry("fire_aspect", "Sets attacked targets on fire."),
        Map.entry("fire_protection", "Reduces fire damage and the time spent burning."),
        Map.entry("flame", "Sets arrows fired from a bow on fire."),
        Map.entry("fortune", "Increases the quantity or chance of certain block drops."),
        Map.entry("frost_walker", "Temporarily freezes water beneath the wearer and prevents magma block damage."),
        Map.entry("impaling", "Increases trident damage against aquatic creatures."),
        Map.entry("infinity",
            "Allows a bow to fire normal arrows without consuming them while one arrow is carried."),
        Map.entry("knockback", "Increases the knockback dealt by melee attacks."),
        Map.entry("looting", "Increases the quantity or chance of mob drops."),
        Map.entry("loyalty", "Returns a thrown trident to its owner. Higher levels return it faster."),
        Map.entry("luck_of_the_sea", "Improves fishing treasure chances and reduces junk catches."),
        Map.entry("lunge", "Propels the user forward when performing a spear lunge. Higher levels travel farther."),
        Map.entry("lure", "Reduces the time required for a fish to bite."),
        Map.entry("mending",
            "Uses collected experience to repair the item instead of adding that experience to the player."),
        Map.entry("multishot", "Fires three projectiles at once while consuming only one."),
        Map.entry("piercing", "Allows crossbow projectiles to pass through multiple entities and shields."),
        Map.entry("power", "Increases damage dealt by arrows fired from a bow."),
        Map.entry("projectile_protection", "Reduces damage from projectiles."),
        Map.entry("protection", "Reduces most types of incoming damage."),
        Map.entry("punch", "Increases the knockback dealt by bow arrows."),
        Map.entry("quick_charge", "Reduces crossbow loading time."),
        Map.entry("respiration", "Extends underwater breathing time and reduces drowning damage frequency."),
        Map.entry("riptide", "Launches the user with a thrown trident while in water or rain."),
        Map.entry("sharpness", "Increases melee damage."),
        Map.entry("silk_touch", "Causes many blocks to drop themselves instead of their normal drops."),
        Map.entry("smite", "Deals extra damage to undead creatures."),
        Map.entry("soul_speed", "Increases movement speed on soul sand and soul soil at a durability cost."),
        Map.entry("sweeping_edge", "Increases damage dealt by sweeping sword attacks."),
        Map.entry("swift_sneak", "Increases movement speed while sneaking."),
        Map.entry("thorns", "May damage attackers when the wearer is hit, at an additional durability cost."),
        Map.entry("unbreaking", "Gives the item a chance to avoid durability loss when used."),
        Map.entry("vanishing_curse", "Causes the item to disappear when its holder dies."),
        Map.entry("wind_burst",
            "Creates a wind burst after a mace smash attack, launching the attacker upward.")
    );

    /**
     * Private so no instances can be made; all access goes through the static method.
     */
    private EnchantmentDescriptions() {
    }

    /**
     * Namespace is tested before the path, so fallback("othermod", "sharpness") returns the mod
     * message even though "sharpness" is in the table. A null namespace also falls through to the
     * mod message, because equals is called on the literal rather than on the argument.
     */
    public static String fallback(String namespace, String path) {
        if ("minecraft".equals(namespace)) {
            // For example, path "sharpness" yields "Increases melee damage.", while an unlisted
            // path such as "sharpnesss" gets the default no-bundled-description text instead.
            return VANILLA.getOrDefault(path, "No bundled description is available for this enchantment.");
        }
        // Reached for every namespace other than the exact, case-sensitive string "minecraft",
        // whatever the path is.
        return "No localized description was supplied by the enchantment's source mod.";
    }
}
