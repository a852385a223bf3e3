// Stand-in for the Fabric loader's Environment marker.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
