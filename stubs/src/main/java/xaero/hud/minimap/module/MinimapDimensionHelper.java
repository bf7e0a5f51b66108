// Stand-in for Xaero's Minimap's dimension helper: the folder name of a dimension.
package xaero.hud.minimap.module;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MinimapDimensionHelper {
    /** namespace%path, with '/' in the path written as '%' and trailing dots as commas. */
    public String getDimensionDirectoryName(ResourceKey<Level> dimension) {
        Identifier id = dimension.identifier();
        String path = id.path().replace('/', '%');
        int end = path.length();
        while (end > 0 && path.charAt(end - 1) == '.') end--;
        return id.namespace() + "%" + path.substring(0, end) + ",".repeat(path.length() - end);
    }
}
