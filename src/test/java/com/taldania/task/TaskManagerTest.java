/*
 * Checks that every TaskManager edit is written to tasks.json at once by reloading the file after
 * each step, and that loading drops bad entries and survives a broken file.
 */
package com.taldania.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldania.Game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TaskManagerTest {
    private static final Path FILE = Game.CONFIG.resolve("tasks.json");
    private final TaskManager manager = TaskManager.get();

    @BeforeAll
    static void start() throws Exception {
        Game.start(null);
    }

    @BeforeEach
    void reset() throws IOException {
        Game.reset();
    }

    /** Reads tasks.json back and lists it, done tasks marked. */
    private List<String> saved() {
        // load replaces the list in memory with the file's contents, so a change that was never
        // saved would vanish here.
        manager.load();
        return Game.tasks();
    }

    /**
     * Ids are read from the current order, so they must be taken after any earlier move.
     */
    private String id(int index) {
        return manager.tasks().get(index).getId();
    }

    @Test
    void everyChangeIsSavedAndReadBack() {
        // The spaces around a are trimmed when added.
        manager.add(" a ");
        manager.add("b");
        manager.add("c");
        assertEquals(List.of("a", "b", "c"), saved());
        manager.toggle(id(1));
        assertEquals(List.of("a", "b done", "c"), saved());
        manager.move(id(2), -1);
        assertEquals(List.of("a", "c", "b done"), saved());
        // Moves past either end are ignored: the first task up and the last down leave the order
        // as it was.
        manager.move(id(0), -1);
        manager.move(id(2), 1);
        assertEquals(List.of("a", "c", "b done"), saved());
        manager.clearCompleted();
        assertEquals(List.of("a", "c"), saved());
        manager.remove(id(0));
        assertEquals(List.of("c"), saved());
    }

    @Test
    void loadDropsNullAndBlankEntriesAndLogsABrokenFile() throws IOException {
        // The null entry and the blank text are dropped; the done flag of ok is kept.
        Files.writeString(FILE, "[null, {\"id\": \"1\", \"text\": \" \", \"done\": false},"
                + " {\"id\": \"2\", \"text\": \"ok\", \"done\": true}]");
        assertEquals(List.of("ok done"), saved());

        // A broken file loads as an empty list and prints its error to System.err instead of
        // throwing.
        Files.writeString(FILE, "{broken");
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            assertEquals(List.of(), saved());
        } finally {
            System.setErr(old);
        }
        assertTrue(err.toString().contains("Failed to load tasks"), err::toString);
    }
}
