package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft's input constants: the key type and the unbound key (-1). */
public final class InputConstants {
    public static final Key UNKNOWN = new Key(-1);

    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }

    public record Key(int getValue) {
    }
}
