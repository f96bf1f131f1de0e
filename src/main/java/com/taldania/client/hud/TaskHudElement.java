/*
 * Draws a boxed, optionally scaled task list at a configured screen anchor each frame.
 * extractRenderState reads the config and TaskManager, filters tasks with collectVisible, and
 * measures each line with rowWidth to size the panel. It then places the panel by anchor and
 * offsets and draws the panel, header, rows and an optional overflow line under a pushed pose
 * transform. Layout is computed in unscaled units, and the pose applies the scale.
 */
package com.taldania.client.hud;

import com.taldania.client.config.TaskBoardConfig;
import com.taldania.task.Task;
import com.taldania.task.TaskManager;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;

/**
 * HUD overlay listing the player's tasks.
 */
public final class TaskHudElement implements HudElement {
    private static final int PADDING = 6;
    private static final int CHECKBOX = 7;
    private static final int CHECKBOX_GAP = 5;
    private static final int ROW_SPACING = 3;
    private static final int MIN_WIDTH = 80;
    private static final int OVERFLOW_TEXT_COLOR = TaskBoardTheme.TEXT_MUTED;

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        TaskBoardConfig config = TaskBoardConfig.get();
        Minecraft client = Minecraft.getInstance();

        // Nothing is drawn when the HUD is switched off, the GUI is hidden, or any screen is open.
        if (!config.hudVisible || client.options.hideGui || client.screen != null) {
            return;
        }

        List<Task> visible = collectVisible(config);
        // An empty list still gets a panel with just the header unless hideWhenEmpty is set.
        if (visible.isEmpty() && config.hideWhenEmpty) {
            return;
        }

        Font font = client.font;
        int lineHeight = font.lineHeight + ROW_SPACING;
        // maxRows is clamped to at least 1, and when tasks exceed it the last slot becomes the
        // overflow line: 7 tasks with maxRows 5 draw 4 rows plus a line counting the other 3.
        int maxRows = Math.max(1, config.maxRows);
        boolean truncated = visible.size() > maxRows;
        int renderRows = truncated ? maxRows - 1 : visible.size();
        renderRows = Math.max(0, renderRows);

        // The header is drawn at the same indent as task text, so its width also includes the
        // checkbox space.
        Component header = Component.translatable("taskboard.hud.title", TaskManager.get().openCount());
        int contentWidth = rowWidth(font, header.getString());

        for (int i = 0; i < renderRows; i++) {
            Task task = visible.get(i);
            contentWidth = Math.max(contentWidth, rowWidth(font, task.getText()));
        }

        Component overflow = null;
        if (truncated) {
            overflow = Component.translatable("taskboard.hud.more", visible.size() - renderRows);
            contentWidth = Math.max(contentWidth, rowWidth(font, overflow.getString()));
        }

        contentWidth = Math.max(MIN_WIDTH, contentWidth);
        // lineHeight + 4 matches what drawing below advances: lineHeight + 2 for the title, then 2
        // for the separator and its gap.
        int headerHeight = font.lineHeight + 4;
        int bodyRows = renderRows + (truncated ? 1 : 0);
        int panelWidth = contentWidth + PADDING * 2;
        // With lineHeight 9, 4 rows and an overflow line, the height is 6 + 13 + 5 * 12 + 6 = 85.
        int panelHeight = PADDING + headerHeight + bodyRows * lineHeight + PADDING;

        // A zero or negative scale falls back to 1.
        float scale = config.scale <= 0 ? 1f : config.scale;
        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();
        // Scaled sizes are used so that right and bottom anchors measure their offsets from the
        // panel's scaled edge.
        int scaledWidth = Math.round(panelWidth * scale);
        int scaledHeight = Math.round(panelHeight * scale);

        // Offsets push the panel inward from the anchored edge; for a vertically centered anchor,
        // offsetY shifts it down from the center.
        int originX = config.anchor.isRight() ? screenWidth - scaledWidth - config.offsetX : config.offsetX;
        int originY = config.anchor.isVerticalCenter()
                ? (screenHeight - scaledHeight) / 2 + config.offsetY
                : config.anchor.isBottom()
                ? screenHeight - scaledHeight - config.offsetY
                : config.offsetY;

        Matrix3x2fStack pose = graphics.pose();
        // This push is matched by the pop at the end, so the translate and scale don't leak into
        // later HUD drawing.
        pose.pushMatrix();
        pose.translate(originX, originY);
        if (scale != 1f) {
            pose.scale(scale, scale);
        }
        drawPanel(graphics, config, panelWidth, panelHeight);

        int x = PADDING;
        int y = PADDING;

        graphics.text(font, header, x + CHECKBOX + CHECKBOX_GAP, y, TaskBoardTheme.TITLE, true);
        y += font.lineHeight + 2;
        graphics.fill(x, y, panelWidth - PADDING, y + 1, TaskBoardTheme.SEPARATOR);
        y += 2;

        for (int i = 0; i < renderRows; i++) {
            Task task = visible.get(i);
            drawRow(graphics, font, task, x, y);
            y += lineHeight;
        }

        if (truncated) {
            graphics.text(font, overflow, x + CHECKBOX + CHECKBOX_GAP,
                    y, OVERFLOW_TEXT_COLOR, true);
        }

        pose.popMatrix();
    }

    /**
     * Keeps TaskManager's order and drops done tasks unless showCompleted is set.
     */
    private List<Task> collectVisible(TaskBoardConfig config) {
        List<Task> result = new ArrayList<>();
        for (Task task : TaskManager.get().tasks()) {
            if (task.isDone() && !config.showCompleted) {
                continue;
            }
            result.add(task);
        }
        return result;
    }

    /**
     * Width of a line indented past the checkbox, the unit every panel-width measurement uses.
     */
    private int rowWidth(Font font, String text) {
        return CHECKBOX + CHECKBOX_GAP + font.width(text);
    }

    private void drawRow(GuiGraphicsExtractor graphics, Font font, Task task, int x, int y) {
        // Centers the checkbox on the text line: with lineHeight 9 it sits (9 - 7) / 2 = 1 pixel
        // down.
        int checkboxY = y + (font.lineHeight - CHECKBOX) / 2;
        drawCheckbox(graphics, x, checkboxY, task.isDone());

        int textX = x + CHECKBOX + CHECKBOX_GAP;
        if (task.isDone()) {
            Component strikethrough = Component.literal(task.getText())
                    .withStyle(ChatFormatting.STRIKETHROUGH);
            graphics.text(font, strikethrough, textX, y, TaskBoardTheme.TEXT_DONE, true);
        } else {
            graphics.text(font, Component.literal(task.getText()), textX, y, TaskBoardTheme.TEXT, true);
        }
    }

    /**
     * A done box is filled and then hollowed with a 3x3 dark center, leaving a 2-pixel ring; a
     * pending box is a 1-pixel outline built from four fills.
     */
    private void drawCheckbox(GuiGraphicsExtractor graphics, int x, int y, boolean done) {
        int size = CHECKBOX;
        if (done) {
            graphics.fill(x, y, x + size, y + size, TaskBoardTheme.CHECK_DONE);
            graphics.fill(x + 2, y + 2, x + size - 2, y + size - 2, 0xFF1B1F27);
        } else {
            graphics.fill(x, y, x + size, y + 1, TaskBoardTheme.CHECK_PENDING);
            graphics.fill(x, y + size - 1, x + size, y + size, TaskBoardTheme.CHECK_PENDING);
            graphics.fill(x, y, x + 1, y + size, TaskBoardTheme.CHECK_PENDING);
            graphics.fill(x + size - 1, y, x + size, y + size, TaskBoardTheme.CHECK_PENDING);
        }
    }

    private void drawPanel(GuiGraphicsExtractor graphics, TaskBoardConfig config, int w, int h) {
        // The background goes first, then a 1-pixel BORDER frame, then a 2-pixel ACCENT stripe
        // painted over the left border.
        graphics.fill(0, 0, w, h, config.backgroundColor());
        graphics.fill(0, 0, w, 1, TaskBoardTheme.BORDER);
        graphics.fill(0, h - 1, w, h, TaskBoardTheme.BORDER);
        graphics.fill(0, 0, 1, h, TaskBoardTheme.BORDER);
        graphics.fill(w - 1, 0, w, h, TaskBoardTheme.BORDER);
        graphics.fill(0, 0, 2, h, TaskBoardTheme.ACCENT);
    }
}
