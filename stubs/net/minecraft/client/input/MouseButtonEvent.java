package net.minecraft.client.input;

/** Stand-in for Minecraft's mouse button event: where, in GUI pixels, and which button. */
public record MouseButtonEvent(double x, double y, int button) {
}
