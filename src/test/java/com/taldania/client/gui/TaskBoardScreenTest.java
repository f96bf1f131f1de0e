/*
 * Drives the task editor with typed, clicked, scrolled and keyed commands and checks the resulting
 * task list, the saved config and the printed frame. Each test starts from Game.reset's empty list
 * and defaults; open adds its tasks before the editor opens, so the first layout already holds
 * them.
 */
package com.taldania.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldania.Game;
import com.taldania.client.config.TaskBoardConfig;
import com.taldania.task.TaskManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * At the default 427 x 240 the list spans x 45-381, y 84-184: four 22px rows, then a 12px strip.
 * Each row has its checkbox strip up to x 62, ▲ from 335, ▼ from 351 and × from 367. The buttons
 * below sit at y 192-212: Position, HUD, Clear done and Done, 79px wide from x 45, 130, 215, 300.
 */
class TaskBoardScreenTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start(null);
    }

    @BeforeEach
    void reset() throws Exception {
        Game.reset();
    }

    private static void open(String... tasks) {
        for (String task : tasks) {
            TaskManager.get().add(task);
        }
        // The b press only queues a click; the tick opens the editor.
        Game.run("key b", "tick");
    }

    @Test
    void enterAndAddAddTasksWhileFocusStaysInTheField() {
        open();
        // The click at 340 60 presses Add; the enter after it and the all-space entry add nothing,
        // and third lands only because the field kept focus after the click, since a field takes
        // typed text only while focused.
        Game.run("type first", "key enter", "type second", "click 340 60", "key enter", "type   ", "key enter",
                "type third", "key kp_enter");
        assertEquals(List.of("first", "second", "third"), Game.tasks());
    }

    @Test
    void rowClicksToggleMoveAndDeleteTheRowUnderThePointer() {
        open("a", "b", "c", "d", "e", "f");
        // Rows start at y 84, 106, 128 and 150: the checkbox strip and the row body both toggle,
        // so a is checked and then unchecked.
        Game.run("click 50 95", "click 200 117", "click 200 95");
        assertEquals(List.of("a", "b done", "c", "d", "e", "f"), Game.tasks());
        // ▲ on row 1 lifts b above a; ▼ on row 2 then lowers c below d.
        Game.run("click 342 117", "click 358 139");
        assertEquals(List.of("b done", "a", "d", "c", "e", "f"), Game.tasks());
        Game.run("click 374 95");
        assertEquals(List.of("a", "d", "c", "e", "f"), Game.tasks());
        // The strip under the last whole row shows no task; a click there changes nothing.
        Game.run("click 374 179", "click 200 179", "click 50 179");
        assertEquals(List.of("a", "d", "c", "e", "f"), Game.tasks());
        // Rows start 4px right of the checkbox strip and 7px down, so row 0's text sits at 66 91,
        // struck once checked.
        String frame = Game.run("click 50 95", "frame");
        assertTrue(frame.contains("text 66 91 FF6B7280 strike \"a\""), frame);
    }

    @Test
    void clearDoneRemovesTheCheckedTasks() {
        open("a", "b", "c");
        Game.run("click 50 95", "click 50 139", "click 250 200");
        assertEquals(List.of("b"), Game.tasks());
    }

    @Test
    void positionButtonCyclesTheAnchorThroughAllSixAndSavesIt() throws Exception {
        open();
        // One click moves CENTER_LEFT to CENTER_RIGHT; five more bring the anchor back, and each
        // is read from the file, so every click saves.
        assertTrue(Game.run("click 80 200", "frame").contains("\"Pos: Right\""));
        List<String> saved = new ArrayList<>(List.of(Game.savedConfig().get("anchor").getAsString()));
        for (int i = 0; i < 5; i++) {
            Game.run("click 80 200");
            saved.add(Game.savedConfig().get("anchor").getAsString());
        }
        assertEquals(List.of("CENTER_RIGHT", "BOTTOM_LEFT", "BOTTOM_RIGHT", "TOP_LEFT", "TOP_RIGHT", "CENTER_LEFT"), saved);
    }

    @Test
    void hudButtonSwitchesTheOverlayOffAndOnAndSavesIt() throws Exception {
        open();
        assertTrue(Game.run("click 170 200", "frame").contains("\"HUD: Off\""));
        assertFalse(TaskBoardConfig.get().hudVisible);
        assertFalse(Game.savedConfig().get("hudVisible").getAsBoolean());
        Game.run("click 170 200");
        assertTrue(Game.savedConfig().get("hudVisible").getAsBoolean());
    }

    @Test
    void wheelScrollsWithinRangeAfterRemovalAndResizeAndTheScrollbarFollows() {
        open("t0", "t1", "t2", "t3", "t4", "t5", "t6", "t7", "t8", "t9");
        // Only the wheel over the list counts; x 10 is left of it. With 10 tasks and 4 rows the
        // top row runs 0-6 and the thumb is 100 x 4 / 10 = 40px tall, starting at 84 + 60 x 1 / 6
        // = 94.
        String frame = Game.run("scroll 200 100 -1", "scroll 10 100 -1", "frame");
        assertTrue(frame.contains("text 66 91 FFE6E9EF \"t1\"") && frame.contains("fill 383 94 385 134 FF5B9DF9"), frame);
        // Thirty rows of scrolling stop at the last page: t6 on top, thumb at 84 + 60 = 144.
        for (int i = 0; i < 10; i++) {
            Game.run("scroll 200 100 -3");
        }
        frame = Game.run("frame");
        assertTrue(frame.contains("text 66 91 FFE6E9EF \"t6\"") && frame.contains("fill 383 144 385 184 FF5B9DF9"), frame);
        // Removing a task lowers the last page: t5 comes to the top.
        assertTrue(Game.run("click 374 95", "frame").contains("text 66 91 FFE6E9EF \"t5\""));
        // A taller window holds 7 rows, so at most 2 stay above.
        assertTrue(Game.run("size 427 300", "frame").contains("text 66 91 FFE6E9EF \"t2\""));
        // A positive wheel step scrolls up one row.
        assertTrue(Game.run("scroll 200 100 1", "frame").contains("text 66 91 FFE6E9EF \"t1\""));
    }

    @Test
    void doneAndEscapeCloseTheEditorWhoseHeaderCountsOpenTasks() {
        open();
        String frame = Game.run("frame");
        assertTrue(frame.contains("\"No tasks yet\"") && frame.contains("\"0 open\""), frame);
        // The header counts only open tasks: two added, one checked, gives 1 open.
        frame = Game.run("type a", "key enter", "type b", "key enter", "click 50 95", "frame");
        assertTrue(frame.contains("\"1 open\"") && !frame.contains("No tasks yet"), frame);
        Game.run("click 330 200");
        assertNull(Minecraft.getInstance().screen);
        Game.run("key b", "tick", "key escape");
        assertNull(Minecraft.getInstance().screen);
    }
}
