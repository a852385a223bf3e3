/*
 * Injects at the head of class_1309.method_64397. When the entity is a class_3222 that
 * LagProtectionState says to protect, the injection sets the return value to false, so the
 * original body never runs.
 */
package com.belreto.mixin;

import com.belreto.LagProtectionState;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Inject(method = "method_64397", at = @At("HEAD"), cancellable = true)
    private void lag_protection$cancelLagDamage(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The mixin class does not extend class_3222, so the instanceof check needs this cast
        // through Object.
        Object self = this;
        if (self instanceof class_3222 player && LagProtectionState.shouldCancelPlayerDamage(player)) {
            cir.setReturnValue(false);
        }
    }
}
