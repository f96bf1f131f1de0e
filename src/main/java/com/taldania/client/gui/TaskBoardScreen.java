/*
 * Draws a centred panel with an input row, a scrollable list of task rows and a bar of four
 * buttons. init computes all geometry into fields. Rendering, wheel scrolling and click
 * hit-testing read those same fields plus the scroll index, so drawn rows and clickable rows line
 * up. The list is re-read from the shared TaskManager on every draw. The position and HUD buttons
 * edit the shared config and save it at once.
 */
package com.taldania.client.gui;

import com.taldania.client.config.TaskBoardConfig;
import com.taldania.client.hud.TaskBoardTheme;
import com.taldania.task.Task;
import com.taldania.task.TaskManager;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * The in-game task editor: add tasks, check them off, reorder, delete, and tune the HUD.
 *
 * <p>Task changes go through {@link TaskManager}.
 */
public final class TaskBoardScreen extends Screen {
    /**
     * Row pitch in pixels, used both to place rows when drawing and to map a click's y back to a
     * row index.
     */
    private static final int ROW_HEIGHT = 22;
    /**
     * Width of each per-row control (delete, down, up) and the height of its hover box.
     */
    private static final int CONTROL = 14;
    private static final int CHECKBOX = 13;

    private EditBox newTaskField;
    private Button positionButton;
    private Button hudButton;

    /**
     * Panel and list bounds are recomputed by init, which runs again when the screen is resized,
     * so they always match the current window size.
     */
    private int panelLeft;
    private int panelTop;
    private int panelWidth;
    private int panelHeight;
    private int listTop;
    private int listBottom;
    private int listLeft;
    private int listRight;
    /**
     * Index of the first visible task; clampScroll keeps it between 0 and the task count minus the
     * number of visible rows.
     */
    private int scroll;

    public TaskBoardScreen() {
        super(Component.translatable("taskboard.editor.title"));
    }

    @Override
    protected void init() {
        // The panel is capped at 360×268 and shrinks to keep a 20 px margin on each side of
        // smaller windows.
        panelWidth = Math.min(360, this.width - 40);
        panelHeight = Math.min(268, this.height - 40);
        panelLeft = (this.width - panelWidth) / 2;
        panelTop = (this.height - panelHeight) / 2;

        int pad = 12;
        listLeft = panelLeft + pad;
        listRight = panelLeft + panelWidth - pad;

        int inputY = panelTop + 34;
        int addWidth = 58;
        int inputWidth = panelWidth - pad * 2 - addWidth - 6;

        this.newTaskField = new EditBox(this.font, listLeft, inputY, inputWidth, 20,
                Component.translatable("taskboard.editor.input"));
        this.newTaskField.setMaxLength(200);
        this.newTaskField.setHint(Component.translatable("taskboard.editor.hint"));
        addRenderableWidget(this.newTaskField);

        addRenderableWidget(Button.builder(Component.translatable("taskboard.editor.add"), b -> addCurrent())
                .bounds(listRight - addWidth, inputY, addWidth, 20)
                .build());

        // The list runs from 30 px below the input row to 36 px above the panel bottom; at full
        // height that is 168 px, which fits 7 rows of 22 with 14 px left over.
        listTop = inputY + 30;
        listBottom = panelTop + panelHeight - 36;

        int barY = panelTop + panelHeight - 28;
        int gap = 6;
        int barWidth = panelWidth - pad * 2;
        // Four buttons share the bar with three 6 px gaps; for a 336 px bar each is (336 - 18) / 4
        // = 79 px wide, and integer division leaves the remainder unused on the right.
        int btnWidth = (barWidth - gap * 3) / 4;
        int bx = listLeft;

        this.positionButton = Button.builder(positionLabel(), b -> cyclePosition())
                .bounds(bx, barY, btnWidth, 20).build();
        addRenderableWidget(this.positionButton);
        bx += btnWidth + gap;

        this.hudButton = Button.builder(hudLabel(), b -> toggleHud())
                .bounds(bx, barY, btnWidth, 20).build();
        addRenderableWidget(this.hudButton);
        bx += btnWidth + gap;

        addRenderableWidget(Button.builder(Component.translatable("taskboard.editor.clear_done"), b -> clearCompleted())
                .bounds(bx, barY, btnWidth, 20).build());
        bx += btnWidth + gap;

        addRenderableWidget(Button.builder(Component.translatable("taskboard.editor.done"), b -> onClose())
                .bounds(bx, barY, btnWidth, 20).build());

        // Both the screen's focus and the box's own focus flag are set, so typing goes straight
        // into the input box.
        setFocused(newTaskField);
        newTaskField.setFocused(true);
        // Re-clamps scroll after a resize, which can change how many rows fit.
        clampScroll();
    }

    private void addCurrent() {
        // Surrounding whitespace is stripped, and blank input adds nothing.
        String text = newTaskField.getValue().strip();
        if (!text.isEmpty()) {
            TaskManager.get().add(text);
            newTaskField.setValue("");
            scroll = Integer.MAX_VALUE; // jump to bottom so the new task is visible
            clampScroll();
        }
        // Focus is restored even when nothing was added, because clicking the Add button moves
        // focus onto that button.
        setFocused(newTaskField);
        newTaskField.setFocused(true);
    }

    private void clearCompleted() {
        TaskManager.get().clearCompleted();
        clampScroll();
    }

    private void cyclePosition() {
        TaskBoardConfig config = TaskBoardConfig.get();
        // next() wraps, so BOTTOM_RIGHT cycles back to TOP_LEFT; the button's label is stored
        // text, so it is set again after each change.
        config.anchor = config.anchor.next();
        config.save();
        positionButton.setMessage(positionLabel());
    }

    private void toggleHud() {
        TaskBoardConfig config = TaskBoardConfig.get();
        config.hudVisible = !config.hudVisible;
        config.save();
        hudButton.setMessage(hudLabel());
    }

    private Component positionLabel() {
        // The translation key is built from the enum name, so CENTER_LEFT becomes
        // "taskboard.anchor.center_left".
        String anchorKey = "taskboard.anchor." + TaskBoardConfig.get().anchor.name().toLowerCase(Locale.ROOT);
        return Component.translatable("taskboard.editor.position", Component.translatable(anchorKey));
    }

    private Component hudLabel() {
        boolean on = TaskBoardConfig.get().hudVisible;
        return Component.translatable("taskboard.editor.hud",
                Component.translatable(on ? "taskboard.on" : "taskboard.off"));
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int key = event.key();
        // Enter and keypad Enter add the typed task only while the input box is focused; every
        // other key goes to the default handling.
        if ((key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) && newTaskField.isFocused()) {
            addCurrent();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
        // Wheel movement outside the list area is passed to the default handler.
        if (mouseX < listLeft || mouseX > listRight || mouseY < listTop || mouseY > listBottom) {
            return super.mouseScrolled(mouseX, mouseY, horizontal, vertical);
        }
        // Each wheel event moves exactly one row whatever its magnitude; scrolling up (positive
        // vertical) lowers the index.
        scroll -= (int) Math.signum(vertical);
        clampScroll();
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT && handleRowClick(event.x(), event.y())) {
            return true;
        }
        return super.mouseClicked(event, doubled);
    }

    /** Hit-tests a click against the visible task rows and their controls. */
    private boolean handleRowClick(double mouseX, double mouseY) {
        if (mouseX < listLeft || mouseX > listRight || mouseY < listTop || mouseY > listBottom) {
            return false;
        }

        List<Task> tasks = TaskManager.get().tasks();
        // The row index is found by offsetting the y into the list; with scroll 3 and a click 50
        // px below listTop it is 3 + 50 / 22 = 5.
        int row = scroll + (int) ((mouseY - listTop) / ROW_HEIGHT);
        // Clicks below the last task, or in the leftover strip under the last whole row, fall through.
        if (row < 0 || row >= tasks.size() || row >= scroll + (listBottom - listTop) / ROW_HEIGHT) {
            return false;
        }
        Task task = tasks.get(row);

        // The checkbox zone extends 4 px past the 13 px box, so any x up to listLeft + 17 toggles
        // the task.
        if (mouseX <= listLeft + CHECKBOX + 4) {
            TaskManager.get().toggle(task.getId());
            return true;
        }

        // These offsets must match those in drawRow. With listRight 381, delete starts at 367,
        // down at 351 and up at 335; the 2 px gaps belong to the control on their left.
        int deleteX = listRight - CONTROL;
        int downX = deleteX - CONTROL - 2;
        int upX = downX - CONTROL - 2;

        if (mouseX >= deleteX) {
            TaskManager.get().remove(task.getId());
            // Removing a task can leave scroll past the new end, so it is clamped again.
            clampScroll();
        } else if (mouseX >= downX) {
            // The ▼ control passes +1 and ▲ passes -1; a click on the text area toggles the task
            // like the checkbox does.
            TaskManager.get().move(task.getId(), 1);
        } else if (mouseX >= upX) {
            TaskManager.get().move(task.getId(), -1);
        } else {
            TaskManager.get().toggle(task.getId());
        }
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: dim the world, draw the panel and rows, then let super draw the widgets
        // on top of the panel background.
        graphics.fill(0, 0, this.width, this.height, 0xB0000000);
        drawPanel(graphics);
        drawRows(graphics, mouseX, mouseY);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void drawPanel(GuiGraphicsExtractor graphics) {
        int x2 = panelLeft + panelWidth;
        int y2 = panelTop + panelHeight;
        graphics.fill(panelLeft, panelTop, x2, y2, TaskBoardTheme.SCREEN_PANEL_BG);
        // A 1 px border is drawn on all four sides, and a 2 px accent strip is then painted over
        // the top edge.
        graphics.fill(panelLeft, panelTop, x2, panelTop + 1, TaskBoardTheme.BORDER);
        graphics.fill(panelLeft, y2 - 1, x2, y2, TaskBoardTheme.BORDER);
        graphics.fill(panelLeft, panelTop, panelLeft + 1, y2, TaskBoardTheme.BORDER);
        graphics.fill(x2 - 1, panelTop, x2, y2, TaskBoardTheme.BORDER);
        graphics.fill(panelLeft, panelTop, x2, panelTop + 2, TaskBoardTheme.ACCENT);

        graphics.text(this.font, this.title, panelLeft + 12, panelTop + 12, TaskBoardTheme.TITLE, false);

        int openCount = TaskManager.get().openCount();
        Component count = Component.translatable("taskboard.editor.open_count", openCount);
        int countWidth = this.font.width(count);
        // The open-task count is right-aligned 12 px in from the panel's right edge.
        graphics.text(this.font, count, panelLeft + panelWidth - 12 - countWidth, panelTop + 13,
                TaskBoardTheme.TEXT_MUTED, false);
    }

    private void drawRows(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        List<Task> tasks = TaskManager.get().tasks();

        if (tasks.isEmpty()) {
            Component empty = Component.translatable("taskboard.editor.empty");
            int emptyWidth = this.font.width(empty);
            graphics.text(this.font, empty,
                    (listLeft + listRight - emptyWidth) / 2,
                    (listTop + listBottom) / 2 - this.font.lineHeight / 2,
                    TaskBoardTheme.TEXT_MUTED, false);
            return;
        }

        // The scissor clips rows to the list bounds so partly visible content cannot spill over
        // the bottom bar.
        graphics.enableScissor(listLeft, listTop, listRight, listBottom);
        int maxVisible = (listBottom - listTop) / ROW_HEIGHT;
        // With 10 tasks, scroll 3 and 7 visible rows, tasks 3 to 9 are drawn at offsets 0 to 6
        // rows below listTop.
        int end = Math.min(tasks.size(), scroll + maxVisible);

        for (int i = scroll; i < end; i++) {
            int rowY = listTop + (i - scroll) * ROW_HEIGHT;
            drawRow(graphics, tasks.get(i), rowY, mouseX, mouseY);
        }
        graphics.disableScissor();

        // The scrollbar is drawn after the scissor is lifted because its track sits 2 px to the
        // right of the list.
        drawScrollbar(graphics, tasks.size(), maxVisible);
    }

    private void drawRow(GuiGraphicsExtractor graphics, Task task, int rowY, int mouseX, int mouseY) {
        // Hover also requires the mouse to be inside the list bounds.
        boolean hovered = mouseX >= listLeft && mouseX <= listRight && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT
                && mouseY >= listTop && mouseY <= listBottom;
        // Each fill is inset 1 px at the top and bottom, which leaves a 2 px gap between rows.
        graphics.fill(listLeft, rowY + 1, listRight, rowY + ROW_HEIGHT - 1,
                hovered ? TaskBoardTheme.SCREEN_ROW_HOVER : TaskBoardTheme.SCREEN_ROW_BG);

        int centerY = rowY + ROW_HEIGHT / 2;
        // The checkbox is centred in the row: centerY is rowY + 11, so the box starts at rowY + 5.
        int boxY = centerY - CHECKBOX / 2;
        drawCheckbox(graphics, listLeft + 2, boxY, task.isDone());

        int deleteX = listRight - CONTROL;
        int downX = deleteX - CONTROL - 2;
        int upX = downX - CONTROL - 2;
        drawControl(graphics, "×", deleteX, centerY, mouseX, mouseY, 0xFFE06C75);
        drawControl(graphics, "▼", downX, centerY, mouseX, mouseY, TaskBoardTheme.TEXT_MUTED);
        drawControl(graphics, "▲", upX, centerY, mouseX, mouseY, TaskBoardTheme.TEXT_MUTED);

        int textX = listLeft + CHECKBOX + 8;
        // Text starts 8 px after the checkbox and stops 6 px before the ▲ control; with listLeft
        // 45 and listRight 381 that gives 335 - 6 - 66 = 263 px.
        int textMaxWidth = upX - 6 - textX;
        String display = trimToWidth(task.getText(), textMaxWidth);
        int textY = centerY - this.font.lineHeight / 2;

        if (task.isDone()) {
            graphics.text(this.font, Component.literal(display).withStyle(ChatFormatting.STRIKETHROUGH),
                    textX, textY, TaskBoardTheme.TEXT_DONE, false);
        } else {
            graphics.text(this.font, Component.literal(display), textX, textY, TaskBoardTheme.TEXT, false);
        }
    }

    private void drawControl(GuiGraphicsExtractor graphics, String glyph, int x, int centerY,
                             int mouseX, int mouseY, int color) {
        // The hover box spans CONTROL pixels each way around the row centre; a hovered glyph turns
        // white.
        boolean hovered = mouseX >= x && mouseX < x + CONTROL && mouseY >= centerY - CONTROL / 2
                && mouseY < centerY + CONTROL / 2;
        int glyphWidth = this.font.width(glyph);
        graphics.text(this.font, Component.literal(glyph),
                x + (CONTROL - glyphWidth) / 2,
                centerY - this.font.lineHeight / 2,
                hovered ? 0xFFFFFFFF : color, false);
    }

    private void drawCheckbox(GuiGraphicsExtractor graphics, int x, int y, boolean done) {
        int size = CHECKBOX;
        if (done) {
            // Done draws a filled square, then a panel-coloured inset 2 px in, then an inner
            // square 4 px in, which gives a ring around a 5 px dot. Pending draws only a 1 px
            // outline.
            graphics.fill(x, y, x + size, y + size, TaskBoardTheme.CHECK_DONE);
            graphics.fill(x + 2, y + 2, x + size - 2, y + size - 2, TaskBoardTheme.SCREEN_PANEL_BG);
            graphics.fill(x + 4, y + 4, x + size - 4, y + size - 4, TaskBoardTheme.CHECK_DONE);
        } else {
            graphics.fill(x, y, x + size, y + 1, TaskBoardTheme.CHECK_PENDING);
            graphics.fill(x, y + size - 1, x + size, y + size, TaskBoardTheme.CHECK_PENDING);
            graphics.fill(x, y, x + 1, y + size, TaskBoardTheme.CHECK_PENDING);
            graphics.fill(x + size - 1, y, x + size, y + size, TaskBoardTheme.CHECK_PENDING);
        }
    }

    private void drawScrollbar(GuiGraphicsExtractor graphics, int total, int maxVisible) {
        // The scrollbar only appears when there are more tasks than rows.
        if (total <= maxVisible) {
            return;
        }
        int trackX = listRight + 2;
        int trackHeight = listBottom - listTop;
        // The thumb is sized by the visible share with a 16 px minimum: 168 px of track, 7 rows
        // and 14 tasks give 84 px. At scroll 7 (the maximum) it sits 84 px down, at the track's
        // end.
        int thumbHeight = Math.max(16, trackHeight * maxVisible / total);
        int maxScroll = total - maxVisible;
        int travel = trackHeight - thumbHeight;
        int thumbY = listTop + (maxScroll == 0 ? 0 : travel * scroll / maxScroll);
        graphics.fill(trackX, listTop, trackX + 2, listBottom, TaskBoardTheme.BORDER);
        graphics.fill(trackX, thumbY, trackX + 2, thumbY + thumbHeight, TaskBoardTheme.ACCENT);
    }

    private String trimToWidth(String text, int maxWidth) {
        // A non-positive width returns the text untrimmed instead of reducing it to a bare
        // ellipsis.
        if (maxWidth <= 0 || this.font.width(text) <= maxWidth) {
            return text;
        }
        String ellipsis = "…";
        int ellipsisWidth = this.font.width(ellipsis);
        StringBuilder sb = new StringBuilder(text);
        // Characters are dropped from the end until the text plus "…" fits, and the whole string
        // is re-measured each time. If nothing fits, only the ellipsis is returned.
        while (sb.length() > 0 && this.font.width(sb.toString()) + ellipsisWidth > maxWidth) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb + ellipsis;
    }

    private void clampScroll() {
        int total = TaskManager.get().tasks().size();
        // At least one row is counted as visible, so a very short list area still allows
        // scrolling; 10 tasks with 7 rows allow scroll values 0 to 3.
        int maxVisible = Math.max(1, (listBottom - listTop) / ROW_HEIGHT);
        int maxScroll = Math.max(0, total - maxVisible);
        scroll = Math.max(0, Math.min(scroll, maxScroll));
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
