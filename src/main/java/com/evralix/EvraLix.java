/*
 * Fabric entrypoint: on mod initialization it only logs a startup message through the shared
 * logger.
 */
package com.evralix;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entrypoint principal del mod EvraLix.
 */
public class EvraLix implements ModInitializer {

    public static final String MOD_ID = "evralix";
    /**
     * Logger named after the mod id.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing EasyWaypoints");
    }
}
