// Stand-in for Fabric Loader's launch (plain): applies each mod's mixin configs with sponge-mixin,
// then starts the stand-in client through a class loader that passes classes through Mixin.
package net.fabricmc.loader.impl.launch;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    public static void main(String[] args) throws Throwable {
        MixinBootstrap.init();
        FabricLoader.getInstance().modValues("mixins").forEach(Mixins::addConfiguration);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinService.phases.accept(MixinEnvironment.Phase.INIT);
        MixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
        ClassLoader loader = new TransformingClassLoader(
                MixinService.transformers.createTransformer(), Launcher.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
