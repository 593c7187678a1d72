/*
 * A contract for binding, animating and handling indexed events on views; createPlaceholder
 * defaults to null.
 */
package unnamed

interface Renderer {

    fun bindTo(view: RenderTarget, context: RenderContext)
    fun onEvent(view: EventSource, index: Int)
    fun createPlaceholder(): RenderPlaceholder? = null
    fun animateTo(view: RenderTarget, position: Float, context: RenderContext)
}
