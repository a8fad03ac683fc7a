// Stand-in for Fabric Loader's ClientModInitializer (plain): a mod's client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
