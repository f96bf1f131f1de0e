/*
 * Appends typed text only while focused and cuts any value past maxLength, 32 unless set; the
 * message argument is unused and no cursor is kept.
 */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's text field: takes typed text while focused, up to its maximum length. */
public final class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public void insertText(String text) {
        if (isFocused()) {
            setValue(value + text);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.fill(x, y, x + width, y + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        boolean empty = value.isEmpty() && hint != null;
        graphics.text(font, empty ? hint : Component.literal(value), x + 4, y + (height - 8) / 2,
                empty ? 0xFF707070 : 0xFFE0E0E0, true);
    }
}
