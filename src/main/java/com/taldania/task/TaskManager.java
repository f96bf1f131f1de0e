/*
 * Keeps the task list in memory as one shared instance and mirrors it to a JSON file. Each
 * mutating method changes the list and then rewrites the whole file with save, skipping the write
 * when nothing changed. load replaces the in-memory list with the file's contents.
 */
package com.taldania.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.taldania.TaskBoard;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Central store for player tasks. Persists to config/taskboard/tasks.json.
 */
public final class TaskManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type LIST_TYPE = new TypeToken<List<Task>>() {
    }.getType();

    private static final TaskManager INSTANCE = new TaskManager();

    /**
     * The file sits in a folder named by MOD_ID inside Fabric's config directory.
     */
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve(TaskBoard.MOD_ID).resolve("tasks.json");
    private final List<Task> tasks = new ArrayList<>();

    private TaskManager() {
    }

    public static TaskManager get() {
        return INSTANCE;
    }

    public List<Task> tasks() {
        // Returns a read-only view, so callers see later changes but must change the list through
        // the methods below.
        return Collections.unmodifiableList(tasks);
    }

    public boolean isEmpty() {
        return tasks.isEmpty();
    }

    public int openCount() {
        return (int) tasks.stream().filter(t -> !t.isDone()).count();
    }

    public Task add(String text) {
        Task task = new Task(text.strip());
        tasks.add(task);
        save();
        return task;
    }

    public void remove(String id) {
        // Every task with a matching id is removed, and the file is written only if at least one
        // was.
        if (tasks.removeIf(t -> t.getId().equals(id))) {
            save();
        }
    }

    public void toggle(String id) {
        find(id).ifPresent(t -> {
            t.toggleDone();
            save();
        });
    }

    public void clearCompleted() {
        if (tasks.removeIf(Task::isDone)) {
            save();
        }
    }

    /**
     * Shifts a task by delta places: [a, b, c] with move(c, -1) gives index 2 and target 1, so [a,
     * c, b]. Unknown ids and targets outside the list do nothing.
     */
    public void move(String id, int delta) {
        int index = indexOf(id);
        if (index < 0) {
            return;
        }
        int target = index + delta;
        if (target < 0 || target >= tasks.size()) {
            return;
        }
        Task task = tasks.remove(index);
        tasks.add(target, task);
        save();
    }

    private int indexOf(String id) {
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private Optional<Task> find(String id) {
        return tasks.stream().filter(t -> t.getId().equals(id)).findFirst();
    }

    public void load() {
        // Clearing first means a missing file leaves an empty list rather than stale tasks.
        tasks.clear();
        if (!Files.exists(file)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            List<Task> loaded = GSON.fromJson(reader, LIST_TYPE);
            if (loaded != null) {
                for (Task task : loaded) {
                    // Null entries and tasks with blank text in the file are dropped.
                    if (task != null && !task.getText().isBlank()) {
                        tasks.add(task);
                    }
                }
            }
        } catch (Exception e) {
            TaskBoard.LOGGER.error("Failed to load tasks from {}", file, e);
        }
    }

    public void save() {
        // Creates the folder if needed and rewrites the whole file; an IOException is logged, and
        // the in-memory list is kept.
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(tasks, LIST_TYPE, writer);
            }
        } catch (IOException e) {
            TaskBoard.LOGGER.error("Failed to save tasks to {}", file, e);
        }
    }
}
