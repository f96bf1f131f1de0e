/*
 * Holds the shared color constants that overlay drawing code, such as the task HUD, passes to fill
 * and text calls; the private constructor keeps it from being instantiated.
 */
package com.taldania.client.hud;

/**
 * Color tokens used by the client overlays.
 */
public final class TaskBoardTheme {
    public static final int ACCENT = 0xFF5B9DF9;
    public static final int BORDER = 0xFF2A2F3A;
    /**
     * Colors are packed 0xAARRGGBB, so values whose high byte is below 0xFF, like SEPARATOR and
     * the screen row tints, draw translucent.
     */
    public static final int SEPARATOR = 0x33FFFFFF;

    public static final int TITLE = 0xFFFFFFFF;
    public static final int TEXT = 0xFFE6E9EF;
    public static final int TEXT_MUTED = 0xFF8A93A3;
    public static final int TEXT_DONE = 0xFF6B7280;

    public static final int CHECK_DONE = 0xFF4ADE80;
    public static final int CHECK_PENDING = 0xFF8A93A3;

    public static final int SCREEN_PANEL_BG = 0xF21B1F27;
    public static final int SCREEN_ROW_BG = 0x22FFFFFF;
    public static final int SCREEN_ROW_HOVER = 0x33FFFFFF;

    private TaskBoardTheme() {
    }
}
