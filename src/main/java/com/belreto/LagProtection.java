/*
 * Mod entry point: it loads or creates lag_protection.json in the loader's config directory, hands
 * that config to LagProtectionState, registers the commands, then logs two startup lines.
 */
package com.belreto;

import com.belreto.commands.LagProtectionCommands;
import com.belreto.config.LagProtectionConfig;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LagProtection implements ModInitializer {
    public static final String MOD_ID = "lag_protection";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve("lag_protection.json");
        LagProtectionConfig config = LagProtectionConfig.loadOrCreate(configPath);

        // State must hold the loaded config before any tick or command reads the thresholds from
        // it.
        LagProtectionState.initialize(config);
        LagProtectionCommands.register();

        LOGGER.info("lag_protection Fabric port enabled");
        LOGGER.info("Protecting your players from laggy damage conditions.");
    }
}
