/*
 * Takes the place of the game's start. Rather than parsing launch options and opening a window, it
 * loads the mods found on the class path. It then drives the client from commands read line by
 * line from standard input and prints the draw calls of each frame.
 */
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the Minecraft client's start with Fabric Loader: loads the mods on the class path,
 * then plays the game's part from commands typed on standard input, one a line, printing each
 * frame's draw calls.
 */
public final class Main {
    private static final Gson GSON = new Gson();
    /** Key names the commands take, to GLFW key codes. */
    private static final Map<String, Integer> KEYS = new LinkedHashMap<>();
    private static int mouseX;
    private static int mouseY;

    static {
        for (char c = 'a'; c <= 'z'; c++) {
            KEYS.put(String.valueOf(c), GLFW.GLFW_KEY_A + c - 'a');
        }
        for (char c = '0'; c <= '9'; c++) {
            KEYS.put(String.valueOf(c), GLFW.GLFW_KEY_0 + c - '0');
        }
        KEYS.put("enter", GLFW.GLFW_KEY_ENTER);
        KEYS.put("kp_enter", GLFW.GLFW_KEY_KP_ENTER);
        KEYS.put("escape", GLFW.GLFW_KEY_ESCAPE);
        KEYS.put("f1", GLFW.GLFW_KEY_F1);
    }

    private Main() {
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        start(args.length >= 2 && args[0].equals("--gameDir") ? Path.of(args[1]) : Path.of(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            command(line);
        }
    }

    /** Fabric Loader's part: each fabric.mod.json's language file, then its client entrypoints. */
    public static void start(Path gameDir) throws IOException, ReflectiveOperationException {
        FabricLoader.getInstance().setGameDir(gameDir);
        ClassLoader loader = Main.class.getClassLoader();
        // Only client entrypoints run here, while Fabric Loader runs each mod's main entrypoints
        // before them. Only the en_us language file is read, and it goes straight into Component's
        // table rather than through the game's resource reload.
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = GSON.fromJson(read(url), JsonObject.class);
            URL lang = loader.getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                Component.LANGUAGE.putAll(GSON.fromJson(read(lang), new TypeToken<Map<String, String>>() {
                }.getType()));
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has("client")) {
                for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                    ((ClientModInitializer) Class.forName(entrypoint.getAsString())
                            .getDeclaredConstructor().newInstance()).onInitializeClient();
                }
            }
        }
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs one typed command; blank lines and lines starting with # are skipped. */
    public static void command(String line) {
        String[] words = line.strip().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        Minecraft client = Minecraft.getInstance();
        Screen screen = client.screen;
        try {
            switch (words[0]) {
                case "key" -> press(client, key(words[1]));
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        // Only the end-of-tick event fires, so none of the game's own tick work
                        // runs between the events as it would in a real client tick.
                        ClientTickEvents.END_CLIENT_TICK.invoke(client);
                    }
                }
                case "type" -> {
                    String text = line.stripLeading();
                    if (screen != null && screen.getFocused() instanceof EditBox box && text.length() > 5) {
                        // The text goes straight into the focused box, unlike the game, which
                        // feeds typed characters through the screen's character events.
                        box.insertText(text.substring(5));
                    }
                }
                case "move", "click" -> {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                    if (screen != null && words[0].equals("click")) {
                        screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, GLFW.GLFW_MOUSE_BUTTON_LEFT), false);
                    }
                }
                case "scroll" -> {
                    if (screen != null) {
                        screen.mouseScrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0,
                                Double.parseDouble(words[3]));
                    }
                }
                case "bind" -> mapping(client, words[1]).setKey(key(words[2]));
                case "controls" -> {
                    for (KeyMapping mapping : client.keyMappings) {
                        System.out.println(mapping.getCategory().label().getString() + " / "
                                + Component.translatable(mapping.getName()).getString() + ": " + keyName(mapping.getKey()));
                    }
                }
                case "size" -> {
                    client.guiWidth = Integer.parseInt(words[1]);
                    client.guiHeight = Integer.parseInt(words[2]);
                    if (screen != null) {
                        screen.init(client, client.guiWidth, client.guiHeight);
                    }
                }
                case "frame" -> {
                    System.out.println("frame " + client.guiWidth + " " + client.guiHeight);
                    GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(client.guiWidth, client.guiHeight);
                    HudElementRegistry.extractRenderState(graphics, new DeltaTracker());
                    if (client.screen != null) {
                        client.screen.extractRenderState(graphics, mouseX, mouseY, 0);
                    }
                }
                default -> System.out.println("unknown command: " + line.strip());
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("bad command: " + line.strip());
        }
    }

    /** With a screen open the screen takes the key; else F1 hides the GUI and bound mappings queue a press. */
    private static void press(Minecraft client, int key) {
        if (client.screen != null) {
            client.screen.keyPressed(new KeyEvent(key));
            return;
        }
        if (key == GLFW.GLFW_KEY_F1) {
            client.options.hideGui = !client.options.hideGui;
        }
        for (KeyMapping mapping : client.keyMappings) {
            if (mapping.getKey() == key) {
                mapping.click();
            }
        }
    }

    private static int key(String name) {
        Integer key = KEYS.get(name.toLowerCase());
        if (key == null) {
            throw new IllegalArgumentException("unknown key " + name);
        }
        return key;
    }

    private static String keyName(int key) {
        return KEYS.entrySet().stream().filter(e -> e.getValue() == key).map(Map.Entry::getKey)
                .findFirst().orElse("none");
    }

    private static KeyMapping mapping(Minecraft client, String name) {
        return client.keyMappings.stream().filter(m -> m.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key mapping " + name));
    }
}
