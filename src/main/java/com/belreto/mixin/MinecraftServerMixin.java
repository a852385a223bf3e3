/*
 * Calls LagProtectionState.onServerTick at the end of each MinecraftServer.method_3748 call,
 * passing the server itself, so every call adds one timestamp to the TPS ring.
 */
package com.belreto.mixin;

import com.belreto.LagProtectionState;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {
    @Inject(method = "method_3748", at = @At("TAIL"))
    private void lag_protection$trackTicks(BooleanSupplier shouldKeepTicking, CallbackInfo ci) {
        LagProtectionState.onServerTick((MinecraftServer) (Object) this);
    }
}
