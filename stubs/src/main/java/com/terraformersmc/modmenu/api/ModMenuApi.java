// Stand-in for Mod Menu's entrypoint type: gives the factory of a mod's config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /**
     * Abstract here; Mod Menu gives this a default that makes no screen.
     */
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
