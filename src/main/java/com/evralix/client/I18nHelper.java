package com.evralix.client;

import com.evralix.EvraLix;

import net.minecraft.network.chat.Component;

/**
 * Translated texts of the mod, keyed below the mod id in assets/evralix/lang.
 */
public final class I18nHelper {

    private I18nHelper() {}

    /** The translation of "evralix." + key, with the arguments filled in. */
    public static Component getComponent(String key, Object... args) {
        // The arguments fill the translation's placeholders in order; config.max_distance, for
        // one, takes the current distance.
        return Component.translatable(EvraLix.MOD_ID + "." + key, args);
    }
}
