/*
 * Gives Mod Menu a factory that opens the YACL config screen over the current screen.
 */
package de.cytalio.xptracker.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class XPTrackerModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return XPTrackerConfigScreen::create;
    }
}
