/*
 * Holds the feature switches, which are read from enchanting_info.json in the loader's config
 * directory through Gson and then written straight back. load is the only way to get an instance;
 * the getters just return the fields.
 */
package enchanting.information;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class EnchantingInfoConfig {
    /**
     * The underscore naming policy maps enableBookInfo to the JSON key enable_book_info, and
     * likewise for the other fields.
     */
    private static final Gson GSON = new GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .setPrettyPrinting()
        .create();

    private static final Path PATH = FabricLoader.getInstance()
        .getConfigDir()
        .resolve("enchanting_info.json");

    /**
     * These defaults apply when the file is missing, empty or unreadable: lore tooltips and the
     * operator restriction start off, and the other switches start on.
     */
    private boolean enableBookInfo = true;
    private boolean enableCompatibilityScanner = true;
    private boolean enableLoreTooltips = false;
    private boolean restrictToOpsOnly = false;
    private boolean doubleTreasureVillagerPriceAlert = true;

    public static EnchantingInfoConfig load() {
        EnchantingInfoConfig config = new EnchantingInfoConfig();

        try {
            Files.createDirectories(PATH.getParent());
            if (Files.exists(PATH)) {
                try (Reader reader = Files.newBufferedReader(PATH)) {
                    EnchantingInfoConfig loaded = GSON.fromJson(reader, EnchantingInfoConfig.class);
                    // Gson returns null for an empty file, which keeps the defaults built above.
                    if (loaded != null) {
                        config = loaded;
                    }
                }
            }
            // Runs whether or not the file existed, so the first start creates the file with
            // defaults and an existing file is rewritten in pretty-printed form.
            config.save();
        } catch (IOException | RuntimeException exception) {
            EnchantingInfo.LOGGER.error("Could not load {}. Using defaults.", PATH, exception);
        }

        return config;
    }

    /**
     * Replaces the whole file with the current field values.
     */
    private void save() throws IOException {
        try (Writer writer = Files.newBufferedWriter(PATH)) {
            GSON.toJson(this, writer);
        }
    }

    public boolean enableBookInfo() {
        return enableBookInfo;
    }

    public boolean enableCompatibilityScanner() {
        return enableCompatibilityScanner;
    }

    public boolean enableLoreTooltips() {
        return enableLoreTooltips;
    }

    public boolean restrictToOpsOnly() {
        return restrictToOpsOnly;
    }

    public boolean doubleTreasureVillagerPriceAlert() {
        return doubleTreasureVillagerPriceAlert;
    }
}
