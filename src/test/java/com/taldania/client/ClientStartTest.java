/*
 * Starts the client once with one saved task and no config.json, then checks what start sets up
 * and how the two key mappings open the editor and flip the HUD. All tests share one client, so
 * state one test changes is seen by the next.
 */
package com.taldania.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.taldania.Game;
import com.taldania.client.config.TaskBoardConfig;
import com.taldania.client.gui.TaskBoardScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * OrderAnnotation runs the Order(1) test first; unordered methods come after it, so their
 * rebinding and toggling cannot spoil the defaults it checks.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientStartTest {
    private final Minecraft client = Minecraft.getInstance();

    @BeforeAll
    static void start() throws Exception {
        Game.start("[{\"id\": \"1\", \"text\": \"Saved task\", \"done\": false}]");
    }

    @Test
    @Order(1)
    void startWritesDefaultsReadsTasksAndRegistersKeysHudAndTickListener() throws Exception {
        assertEquals(JsonParser.parseString("{\"hudVisible\": true, \"anchor\": \"CENTER_LEFT\", \"offsetX\": 4,"
                + " \"offsetY\": 0, \"scale\": 1.0, \"showCompleted\": true, \"hideWhenEmpty\": true, \"maxRows\": 12,"
                + " \"backgroundOpacity\": 80}"), Game.savedConfig());
        // The HUD toggle starts unbound, which is why the later first h press changes nothing.
        assertEquals("TaskBoard / Open task editor: b\nTaskBoard / Toggle task HUD: none\n", Game.run("controls"));
        String frame = Game.run("frame");
        assertTrue(frame.contains("\"Tasks (1)\"") && frame.contains("\"Saved task\""), frame);
        // The key press only queues a click; the editor opens when the tick listener drains it, so
        // without tick the screen stays null.
        Game.run("key b", "tick");
        assertInstanceOf(TaskBoardScreen.class, client.screen);
        Game.run("key escape");
    }

    @Test
    void bOpensTheEditorOnlyWhenNoOtherScreenIsOpen() {
        Screen other = new Screen(Component.literal("Other")) {
        };
        Game.run("key b");
        client.setScreen(other);
        Game.run("tick");
        assertSame(other, client.screen);
        // The null result also shows the first press was drained, not kept: with b unbound, a
        // still-queued click would have opened the editor on this tick.
        Game.run("key escape", "bind key.taskboard.open_editor 7", "key b", "tick");
        assertNull(client.screen);
        Game.run("key 7", "tick");
        assertInstanceOf(TaskBoardScreen.class, client.screen);
        // Binding b again leaves the default for any test that runs later.
        Game.run("key escape", "bind key.taskboard.open_editor b");
    }

    @Test
    void toggleHudKeyOnceBoundFlipsAndSavesTheSetting() throws Exception {
        Game.run("key h", "tick");
        assertTrue(TaskBoardConfig.get().hudVisible);
        Game.run("bind key.taskboard.toggle_hud h", "key h", "tick");
        assertFalse(TaskBoardConfig.get().hudVisible);
        // The flip is written to config.json at once, not only held in memory.
        assertFalse(Game.savedConfig().get("hudVisible").getAsBoolean());
        Game.run("key h", "tick");
        assertTrue(Game.savedConfig().get("hudVisible").getAsBoolean());
    }
}
