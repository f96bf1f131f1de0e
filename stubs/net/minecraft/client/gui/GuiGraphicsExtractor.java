/*
 * Prints every draw call as one line through the current pose, rounding points, so tests can match
 * frames; the shadow flag never shows.
 */
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for Minecraft's GUI drawing: each call prints one line to standard output, its points
 * put through the current pose.
 */
public final class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("fill %s %s %08X%n", point(x1, y1), point(x2, y2), color);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        System.out.printf("text %s %08X%s \"%s\"%n", point(x, y), color,
                text.isStrikethrough() ? " strike" : "", text.getString());
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        System.out.println("scissor " + point(x1, y1) + " " + point(x2, y2));
    }

    public void disableScissor() {
        System.out.println("scissor off");
    }

    private String point(int x, int y) {
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        return Math.round(p.x) + " " + Math.round(p.y);
    }
}
