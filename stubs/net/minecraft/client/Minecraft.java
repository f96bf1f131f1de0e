package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

/** Stand-in for the Minecraft client: the open screen, the font, the options and the key mappings. */
public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public final Font font = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public Screen screen;
    /** An 854 x 480 window at GUI scale 2. */
    public int guiWidth = 427;
    public int guiHeight = 240;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    public static final class Options {
        public boolean hideGui;
    }
}
