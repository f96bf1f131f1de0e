/*
 * Writes config.json by hand, reloads the same TaskBoardConfig singleton three times, and checks
 * which values load as written and which are repaired.
 */
package com.taldania.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.taldania.Game;
import com.taldania.client.config.TaskBoardConfig.Anchor;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TaskBoardConfigTest {
    private static final Path FILE = Game.CONFIG.resolve("config.json");

    @BeforeAll
    static void start() throws Exception {
        Game.start(null);
    }

    @Test
    void loadReadsHandEditsAndRepairsOutOfRangeValues() throws Exception {
        TaskBoardConfig config = TaskBoardConfig.get();
        // In-range values load as written, including a negative offset and a scale above 1.
        Files.writeString(FILE, "{\"hudVisible\": false, \"anchor\": \"TOP_RIGHT\", \"offsetX\": -7, \"scale\": 2.5,"
                + " \"maxRows\": 3, \"backgroundOpacity\": 40}");
        config.load();
        assertFalse(config.hudVisible);
        assertEquals(Anchor.TOP_RIGHT, config.anchor);
        assertEquals(-7, config.offsetX);
        assertEquals(2.5F, config.scale);
        assertEquals(3, config.maxRows);
        assertEquals(40, config.backgroundOpacity);

        // A null anchor, scale 0 and maxRows 0 fall back to the defaults CENTER_LEFT, 1.0 and 12,
        // while opacity -1 is clamped to 0 rather than reset to 80.
        Files.writeString(FILE, "{\"anchor\": null, \"scale\": 0, \"maxRows\": 0, \"backgroundOpacity\": -1}");
        config.load();
        assertEquals(Anchor.CENTER_LEFT, config.anchor);
        assertEquals(1.0F, config.scale);
        assertEquals(12, config.maxRows);
        assertEquals(0, config.backgroundOpacity);

        // TOP_RIGHT is set first to show that an unknown anchor name gives the default, not the
        // previous value; 101 is clamped to 100.
        config.anchor = Anchor.TOP_RIGHT;
        Files.writeString(FILE, "{\"anchor\": \"MIDDLE\", \"backgroundOpacity\": 101}");
        config.load();
        assertEquals(Anchor.CENTER_LEFT, config.anchor);
        assertEquals(100, config.backgroundOpacity);
    }
}
