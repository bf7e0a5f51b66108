package com.evralix.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * ModMenu integration class so users can view ModConfigScreen from mod list
 */
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu calls the constructor with the parent screen each time the config screen opens.
        return ModConfigScreen::new;
    }
}
