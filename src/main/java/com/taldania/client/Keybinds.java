package com.taldania.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.taldania.TaskBoard;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

/**
 * Client-side key bindings, all grouped under the mod's category in the controls menu.
 */
public final class Keybinds {
    /**
     * Registered once when the class loads; both mappings below are filed under this category in
     * Controls.
     */
    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath(TaskBoard.MOD_ID, "general")
    );

    /** Opens the task editor in-game. Defaults to B, rebindable in Controls. */
    public static final KeyMapping OPEN_EDITOR = new KeyMapping(
            "key.taskboard.open_editor",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B,
            CATEGORY
    );

    /** Toggles the HUD. Unbound by default; set it in Controls if wanted. */
    public static final KeyMapping TOGGLE_HUD = new KeyMapping(
            "key.taskboard.toggle_hud",
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            CATEGORY
    );

    private Keybinds() {
    }

    /**
     * Registers both mappings with Fabric. This runs before the tick listener that polls them is
     * added, so no press is polled from an unregistered mapping.
     */
    public static void register() {
        KeyMappingHelper.registerKeyMapping(OPEN_EDITOR);
        KeyMappingHelper.registerKeyMapping(TOGGLE_HUD);
    }
}
