package com.taldania.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taldania.TaskBoard;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * User-facing settings: where the HUD sits, how large it is, and whether it is visible at all.
 *
 * <p>Stored as JSON in {@code config/taskboard/config.json}. The file is written with defaults on
 * first launch.
 */
public final class TaskBoardConfig {
    /** Which corner (and edge) of the screen the HUD is anchored to. */
    public enum Anchor {
        /**
         * Constants are written to JSON by name. Renaming one makes older files read it as null,
         * which copyFrom turns into CENTER_LEFT.
         */
        TOP_LEFT,
        TOP_RIGHT,
        CENTER_LEFT,
        CENTER_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT;

        /**
         * The cycle follows declaration order and wraps from BOTTOM_RIGHT back to TOP_LEFT, so
         * reordering the constants changes the button's cycle.
         */
        public Anchor next() {
            Anchor[] values = values();
            return values[(ordinal() + 1) % values.length];
        }

        public boolean isRight() {
            return this == TOP_RIGHT || this == CENTER_RIGHT || this == BOTTOM_RIGHT;
        }

        public boolean isVerticalCenter() {
            return this == CENTER_LEFT || this == CENTER_RIGHT;
        }

        public boolean isBottom() {
            return this == BOTTOM_LEFT || this == BOTTOM_RIGHT;
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The one instance shared by the HUD, the editor and the tick handler. load copies values into
     * it rather than replacing it, so held references stay current.
     */
    private static final TaskBoardConfig INSTANCE = new TaskBoardConfig();

    /** Master switch for the overlay. */
    public boolean hudVisible = true;
    /** Screen corner the panel anchors to. */
    public Anchor anchor = Anchor.CENTER_LEFT;
    /** Pixel offset of the panel from its anchor. */
    public int offsetX = 4;
    public int offsetY = 0;
    /** Render scale of the HUD. */
    public float scale = 1.0F;
    /** Whether completed tasks are shown. */
    public boolean showCompleted = true;
    /** Hide the panel entirely when there is nothing to show. */
    public boolean hideWhenEmpty = true;
    /** Maximum number of rows rendered. */
    public int maxRows = 12;
    /** Panel background alpha, 0-100. */
    public int backgroundOpacity = 80;

    /**
     * Transient, so Gson neither writes the path into the file nor reads it back.
     */
    private final transient Path file = FabricLoader.getInstance()
            .getConfigDir()
            .resolve(TaskBoard.MOD_ID)
            .resolve("config.json");

    private TaskBoardConfig() {
    }

    public static TaskBoardConfig get() {
        return INSTANCE;
    }

    /** Background colour as ARGB, combining the panel colour with the configured opacity. */
    public int backgroundColor() {
        // Clamped again because the field is public and can change after load. Example: 80 gives
        // round(0.8 × 255) = 204, so the result is 0xCC141821.
        int alpha = Math.round(clamp(backgroundOpacity, 0, 100) / 100.0F * 255.0F);
        return (alpha << 24) | 0x141821;
    }

    /** Reads the config from disk, creating it with defaults if it does not exist yet. */
    public void load() {
        // On first launch the defaults are written out and nothing is read.
        if (!Files.exists(file)) {
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(file)) {
            // Gson builds a separate instance, so fields absent from the file keep their initial
            // values there before being copied.
            TaskBoardConfig loaded = GSON.fromJson(reader, TaskBoardConfig.class);
            // Gson returns null for an empty file, which leaves the current values untouched.
            if (loaded != null) {
                copyFrom(loaded);
            }
        } catch (Exception e) {
            TaskBoard.LOGGER.error("Failed to load config from {}", file, e);
        }
    }

    /** Writes the current settings to disk. */
    public void save() {
        try {
            // Creates the mod's config folder if it is missing; writing into a missing folder
            // would fail.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            TaskBoard.LOGGER.error("Failed to save config to {}", file, e);
        }
    }

    /**
     * Repairs out-of-range values as they are copied: a null anchor, a non-positive scale or a
     * non-positive row count revert to defaults, and opacity is clamped to 0-100. Offsets are
     * copied unchecked.
     */
    private void copyFrom(TaskBoardConfig other) {
        this.hudVisible = other.hudVisible;
        this.anchor = other.anchor != null ? other.anchor : Anchor.CENTER_LEFT;
        this.offsetX = other.offsetX;
        this.offsetY = other.offsetY;
        this.scale = other.scale <= 0.0F ? 1.0F : other.scale;
        this.showCompleted = other.showCompleted;
        this.hideWhenEmpty = other.hideWhenEmpty;
        this.maxRows = other.maxRows <= 0 ? 12 : other.maxRows;
        this.backgroundOpacity = clamp(other.backgroundOpacity, 0, 100);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
