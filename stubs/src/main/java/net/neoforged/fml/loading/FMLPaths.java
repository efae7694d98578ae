// Stand-in for NeoForge's FMLPaths: the game folder is the setting fml.gameDir, the working folder by default.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    public Path get() {
        return Path.of(System.getProperty("fml.gameDir", "")).toAbsolutePath();
    }
}
