/*
 * Checks the HUD panel drawn each frame with no screen open: where anchor, offsets and scale place
 * it, what its rows show, and when it draws nothing. Tests change TaskBoardConfig fields directly,
 * and Game.reset restores the defaults before each one.
 */
package com.taldania.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldania.Game;
import com.taldania.client.config.TaskBoardConfig;
import com.taldania.client.config.TaskBoardConfig.Anchor;
import com.taldania.task.TaskManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TaskHudElementTest {
    /**
     * Every frame starts with this size line, so a frame holding only it means the HUD drew
     * nothing.
     */
    private static final String EMPTY_FRAME = "frame 427 240\n";
    private final TaskBoardConfig config = TaskBoardConfig.get();
    private final TaskManager manager = TaskManager.get();

    @BeforeAll
    static void start() throws Exception {
        Game.start(null);
    }

    @BeforeEach
    void reset() throws Exception {
        Game.reset();
    }

    @Test
    void hudShowsTheOpenCountChecksStrikesAndOverflow() {
        manager.add("a");
        manager.toggle(manager.add("b").getId());
        manager.add("c");
        // 3 rows: a 92 x 61 panel, centred on the left edge 4px in.
        String frame = Game.run("frame");
        // The panel is 61 tall, so its top is (240 - 61) / 2 = 89; opacity 80 gives alpha 204,
        // which is CC. The header counts the two open tasks, not all three.
        assertTrue(frame.startsWith(EMPTY_FRAME + "fill 4 89 96 150 CC141821\n"), frame);
        assertTrue(frame.contains("text 22 95 FFFFFFFF \"Tasks (2)\"\n"), frame);
        // The fill printed between a and b is b's done mark, drawn just before b's struck text.
        assertTrue(frame.contains("text 22 108 FFE6E9EF \"a\"\nfill 10 121 17 128 FF4ADE80\n"), frame);
        assertTrue(frame.contains("text 22 120 FF6B7280 strike \"b\"\n"), frame);
        assertTrue(frame.contains("text 22 132 FFE6E9EF \"c\"\n"), frame);

        config.maxRows = 2;
        frame = Game.run("frame");
        // The overflow line takes one of the maxRows, so 3 tasks in 2 rows show a and +2 more.
        assertTrue(frame.contains("\"a\"") && frame.contains("\"+2 more\"") && !frame.contains("\"b\""), frame);

        config.maxRows = 12;
        config.showCompleted = false;
        frame = Game.run("frame");
        // Hiding done tasks drops b's row while the header still counts 2 open.
        assertTrue(frame.contains("\"Tasks (2)\"") && frame.contains("\"c\"") && !frame.contains("\"b\""), frame);
    }

    @Test
    void hudIsPlacedByAnchorOffsetsAndScale() {
        manager.add("a");
        config.offsetX = 10;
        config.offsetY = 5;
        config.backgroundOpacity = 0;
        config.anchor = Anchor.TOP_LEFT;
        String frame = Game.run("frame");
        // One row makes the panel 37 tall; opacity 0 still draws the fill, with alpha 00.
        assertTrue(frame.startsWith(EMPTY_FRAME + "fill 10 5 102 42 00141821\n"), frame);
        config.anchor = Anchor.BOTTOM_RIGHT;
        frame = Game.run("frame");
        // Offsets count inward from the anchored edges: 427 - 10 - 92 = 325 and 240 - 5 - 37 =
        // 198.
        assertTrue(frame.startsWith(EMPTY_FRAME + "fill 325 198 417 235 00141821\n"), frame);
        config.anchor = Anchor.CENTER_RIGHT;
        config.scale = 2;
        frame = Game.run("frame");
        // Scale 2 doubles the panel to 184 x 74 but not the offsets: x is 417 - 184 = 233, y is
        // (240 - 74) / 2 + 5 = 88, and the header moves to 233 + 36 = 269.
        assertTrue(frame.startsWith(EMPTY_FRAME + "fill 233 88 417 162 00141821\n"), frame);
        assertTrue(frame.contains("text 269 100 FFFFFFFF \"Tasks (1)\"\n"), frame);
    }

    @Test
    void hudDrawsNothingWhenEmptyHiddenOffOrUnderAScreen() {
        assertEquals(EMPTY_FRAME, Game.run("frame"));
        config.hideWhenEmpty = false;
        assertTrue(Game.run("frame").contains("\"Tasks (0)\""));

        manager.add("a");
        // The first f1 hides the GUI and the HUD with it; the second shows both again.
        assertEquals(EMPTY_FRAME, Game.run("key f1", "frame"));
        assertTrue(Game.run("key f1", "frame").contains("\"Tasks (1)\""));
        config.hudVisible = false;
        assertEquals(EMPTY_FRAME, Game.run("frame"));
        config.hudVisible = true;
        assertFalse(Game.run("key b", "tick", "frame").contains("\"Tasks (1)\""));
    }
}
