// Stand-in for the Fabric loader: the config directory is the folder config under the game's folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> Path.of("config");
    }

    Path getConfigDir();
}
