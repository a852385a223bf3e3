// Stand-in for the Fabric loader: applies the mod's mixins, runs its main entrypoints, starts the server.
package net.fabricmc.loader.impl;

import com.google.gson.*;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Launch extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    private static final ClassLoader PARENT = Launch.class.getClassLoader();
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        // Only this one mod file is read and only its main entrypoints run; Fabric reads every mod
        // and also runs server entrypoints.
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(PARENT.getResourceAsStream("fabric.mod.json"))).getAsJsonObject();
        // Each mixins entry must be a string here; Fabric also accepts an object naming a config
        // and an environment.
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
        IMixinTransformer transformer = ((Launch) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();

        // Child-first for the stand-ins and the mod, each class passed through the mixins.
        ClassLoader loader = new ClassLoader(PARENT) {
            @Override
            protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                Class<?> loaded = findLoadedClass(name);
                // Here only these packages pass through the mixins; Fabric's class loader sends
                // game and mod classes through them whatever their package.
                if (loaded != null || !name.matches("(net\\.(minecraft|fabricmc)|com\\.(mojang|belreto))\\..*")) {
                    return loaded != null ? loaded : super.loadClass(name, resolve);
                }
                byte[] bytes = transformer.transformClassBytes(name, name, read(name));
                return defineClass(name, bytes, 0, bytes.length);
            }
        };
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            Object initializer = loader.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
            initializer.getClass().getMethod("onInitialize").invoke(initializer);
        }
        loader.loadClass("net.minecraft.server.MinecraftServer").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    private static byte[] read(String name) throws ClassNotFoundException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        } catch (IOException | NullPointerException ex) {
            throw new ClassNotFoundException(name, ex);
        }
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
        ClassNode node = new ClassNode();
        new ClassReader(read(name)).accept(node, readerFlags);
        return node;
    }

    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException { return getClassNode(name, runTransformers, 0); }
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true); }
    @Override public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public String getName() { return "Launch"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return null; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }

    private record Key(String name) implements IPropertyKey {
    }

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    @Override public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(PROPERTIES.get(key), defaultValue); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }
}
