package net.minecraft;

/** Stand-in for Minecraft's text formats: the one the mod uses. */
public enum ChatFormatting {
    STRIKETHROUGH
}
