package com.taldania;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldania.client.config.TaskBoardConfig;
import com.taldania.task.TaskManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/**
 * Starts the stand-in client in a fresh game directory under target/ (each test class has a JVM
 * of its own) and runs typed commands, as a player's input would.
 */
public final class Game {
    public static final Path DIR = Path.of("target", "game");
    public static final Path CONFIG = DIR.resolve("config").resolve("taskboard");

    private Game() {
    }

    /** Starts the client as Main does, with the given tasks.json, or none when null. */
    public static void start(String tasks) throws Exception {
        if (Files.exists(DIR)) {
            try (Stream<Path> files = Files.walk(DIR)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        if (tasks != null) {
            Files.createDirectories(CONFIG);
            Files.writeString(CONFIG.resolve("tasks.json"), tasks);
        }
        Main.start(DIR);
    }

    /** No screen, no tasks, default settings and GUI size. */
    public static void reset() throws IOException {
        Minecraft.getInstance().setScreen(null);
        Files.writeString(CONFIG.resolve("tasks.json"), "[]");
        TaskManager.get().load();
        Files.writeString(CONFIG.resolve("config.json"), "{}");
        TaskBoardConfig.get().load();
        run("size 427 240");
    }

    /** Runs the commands and returns what they printed. */
    public static String run(String... lines) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                Main.command(line);
            }
        } finally {
            System.setOut(old);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The task list as shown: each text, " done" after a checked one. */
    public static List<String> tasks() {
        return TaskManager.get().tasks().stream().map(t -> t.getText() + (t.isDone() ? " done" : "")).toList();
    }

    public static JsonObject savedConfig() throws IOException {
        return JsonParser.parseString(Files.readString(CONFIG.resolve("config.json"))).getAsJsonObject();
    }
}
