// Stand-in for Mod Menu's ModMenuApi (plain): a mod's modmenu entrypoint.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() { return parent -> null; }
}
