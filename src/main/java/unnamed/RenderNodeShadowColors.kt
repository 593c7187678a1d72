/*
 * Thin wrappers that read and set the ambient and spot shadow colors of a RenderNode, passing each
 * color Int through unchanged.
 */
package unnamed

import android.view.RenderNode

internal object RenderNodeShadowColors {
    fun getAmbientShadowColor(node: RenderNode): Int {
        return node.getAmbientShadowColor()
    }

    fun getSpotShadowColor(node: RenderNode): Int {
        return node.getSpotShadowColor()
    }


    fun setAmbientShadowColor(node: RenderNode, color: Int) {
        node.setAmbientShadowColor(color)
    }


    fun setSpotShadowColor(node: RenderNode, color: Int) {
        node.setSpotShadowColor(color)
    }
}
