package net.minecraft.client;

/** Stand-in for Minecraft's frame timer: only passed to HUD elements. */
public final class DeltaTracker {
}
