/*
 * Callback contract for scaling, input events and drawing. defaultHandle returns null unless
 * overridden.
 */
package unnamed

interface PaintCallback {

    fun onScale(canvas: PaintTarget, scale: Float, bounds: PagerConfig)
    fun onEvent(user: KeyInput, intent: Int)
    fun onDraw(canvas: PaintTarget, state: PagerConfig)

    fun defaultHandle(): Action2? = null
}
