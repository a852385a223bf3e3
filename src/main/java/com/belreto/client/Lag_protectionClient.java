/*
 * Empty client initializer; this mod sets up nothing on the client.
 */
package com.belreto.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Lag_protectionClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
