/*
 * Holds the client's current darkness in a volatile static field, clamped to 0..1.
 * ClientNetworkHandlers writes it and DarknessOverlayRenderer reads it.
 */
package com.example.examplemod.client;

public final class ClientDarknessState {
    private static volatile float darkness = 0.0F;

    private ClientDarknessState() {
    }

    public static void set(float value) {
        darkness = Math.max(0.0F, Math.min(1.0F, value));
    }

    public static float get() {
        return darkness;
    }
}
