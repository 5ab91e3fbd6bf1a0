/*
 * Registers the server-side hooks. A use-item handler opens either the enchantment info book or
 * the compatibility scan. When lore tooltips are enabled, players' inventory stacks and newly
 * loaded item entities are passed to EnchantmentDataHelper.updateBookLore. The config is read once
 * in onInitialize into a static field, which every handler reads after that.
 */
package enchanting.information;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EnchantingInfo implements ModInitializer {
    public static final String MOD_ID = "enchanting-information";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Assigned in onInitialize before any handler is registered, so the handlers never read it as
     * null.
     */
    private static EnchantingInfoConfig config;

    @Override
    public void onInitialize() {
        config = EnchantingInfoConfig.load();

        UseItemCallback.EVENT.register(EnchantingInfo::onUseItem);

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Skips the work unless lore is enabled and method_3780 is a multiple of 20, so the
            // full inventory walk runs on one tick in twenty.
            if (!config.enableLoreTooltips() || server.method_3780() % 20 != 0) return;

            for (class_3222 player : server.method_3760().method_14571()) {
                // Walks every slot index below method_5439 and passes each stack to
                // updateBookLore.
                for (int index = 0; index < player.method_31548().method_5439(); index++) {
                    EnchantmentDataHelper.updateBookLore(player.method_31548().method_5438(index));
                }
            }
        });

        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (config.enableLoreTooltips() && entity instanceof class_1542 itemEntity) {
                EnchantmentDataHelper.updateBookLore(itemEntity.method_6983());
            }
        });

        LOGGER.info("Enchanting Info initialized with server-side interactions only");
    }

    private static class_1269 onUseItem(class_1657 player, class_1937 world, class_1268 hand) {
        // Client worlds and players that are not class_3222 return field_5811 at once; everything
        // after this point relies on serverPlayer.
        if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        class_1799 heldStack = player.method_5998(hand);
        boolean isEnch = EnchantmentDataHelper.isEnchantedBook(heldStack);
        boolean hasEnch = EnchantmentDataHelper.hasEnchantments(heldStack);
        boolean sneaking = player.method_5715();
        boolean bookEnabled = config.enableBookInfo();
        LOGGER.info("onUseItem: hand={} item={} sneaking={} hasEnch={} isEnchBook={} bookEnabled={}",
                hand, heldStack.method_7909(), sneaking, hasEnch, isEnch, bookEnabled);
        // The scan needs the config flag, the field_5808 hand, sneaking, and an enchanted book
        // from method_6079. The held stack is the target and may be any item.
        boolean scan = config.enableCompatibilityScanner()
            && hand == class_1268.field_5808
            && sneaking
            && EnchantmentDataHelper.isEnchantedBook(player.method_6079());
        // An enchanted book opens on plain use; any other item needs sneaking and at least one
        // enchantment.
        boolean inspect = isEnch ? bookEnabled : (bookEnabled && sneaking && hasEnch);
        LOGGER.info("onUseItem: scan={} inspect={}", scan, inspect);

        if (!scan && !inspect) {
            return class_1269.field_5811;
        }

        // The operator check runs only after a scan or inspect has been chosen, so other item uses
        // by non-operators are not affected. A refusal still returns field_52422.
        if (config.restrictToOpsOnly() && !serverPlayer.method_51469().method_8503().method_3760().method_14569(serverPlayer.method_72498())) {
            serverPlayer.method_7353(
                class_2561.method_43470("Enchanting Info is restricted to server operators.").method_27692(class_124.field_1061),
                true
            );
            return class_1269.field_52422;
        }

        // The scan takes precedence. For example, sneaking with enchanted books in both hands
        // makes both scan and inspect true, and the compatibility view opens.
        if (scan) {
            BookInterfaceHandler.showCompatibility(serverPlayer, heldStack, player.method_6079());
        } else {
            BookInterfaceHandler.open(serverPlayer, heldStack, hand, config);
        }
        return class_1269.field_52422;
    }

    /**
     * Builds a class_2960 with MOD_ID as the first argument and path as the second.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
