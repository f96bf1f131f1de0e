package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;

/**
 * Stand-in for Minecraft's text component: a literal text, or a translation key with arguments
 * shown through the loaded language files.
 */
public final class Component {
    /** Translation key to text, filled by Main from each mod's en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private static final Pattern PLACEHOLDER = Pattern.compile("%s");

    private final String text;
    private final Object[] args;
    private ChatFormatting style;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public boolean isStrikethrough() {
        return style == ChatFormatting.STRIKETHROUGH;
    }

    /** The shown text; a key with no entry shows as the key itself. */
    public String getString() {
        if (args == null) {
            return text;
        }
        Matcher matcher = PLACEHOLDER.matcher(LANGUAGE.getOrDefault(text, text));
        StringBuilder shown = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            Object arg = next < args.length ? args[next++] : "";
            String value = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            matcher.appendReplacement(shown, Matcher.quoteReplacement(value));
        }
        return matcher.appendTail(shown).toString();
    }
}
