/*
 * Client start-up: loads the saved settings and task list from disk, registers the two key
 * mappings and the task HUD overlay, and then polls both keys at the end of every client tick.
 */
package com.taldania.client;

import com.taldania.TaskBoard;
import com.taldania.client.config.TaskBoardConfig;
import com.taldania.client.gui.TaskBoardScreen;
import com.taldania.client.hud.TaskHudElement;
import com.taldania.task.TaskManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.resources.Identifier;

/**
 * Client entry point. Wires up the overlay, the keybinds, and the tick-based key polling.
 */
public final class TaskBoardClient implements ClientModInitializer {
    private static final Identifier HUD_ID = Identifier.fromNamespaceAndPath(TaskBoard.MOD_ID, "task_list");

    @Override
    public void onInitializeClient() {
        TaskBoardConfig.get().load();
        TaskManager.get().load();

        Keybinds.register();

        HudElementRegistry.addLast(HUD_ID, new TaskHudElement());

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Presses queued within one tick are drained in a loop, but the editor opens only when
            // no screen is showing, so extra presses are discarded.
            while (Keybinds.OPEN_EDITOR.consumeClick()) {
                if (client.screen == null) {
                    client.setScreen(new TaskBoardScreen());
                }
            }
            // Each queued press flips visibility and saves, so two presses in one tick cancel out.
            while (Keybinds.TOGGLE_HUD.consumeClick()) {
                TaskBoardConfig config = TaskBoardConfig.get();
                config.hudVisible = !config.hudVisible;
                config.save();
            }
        });
    }
}
