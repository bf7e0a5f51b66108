package com.evralix.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

/**
 * Client entrypoint: each world the player joins gets its own waypoints.
 */
public class EvraLixClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Runs on every join, and loadFromFile clears first, so the previous world's waypoints
        // never carry over.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> WaypointRenderer.loadFromFile());
    }
}
