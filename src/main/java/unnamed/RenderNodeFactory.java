/*
 * Wraps the android.graphics.RenderNode constructor, creating a node with the given name.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeFactory {
    public static RenderNode createRenderNode(String name) {
        return new RenderNode(name);
    }
}
