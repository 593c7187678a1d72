/*
 * Container view whose dispatchDraw does nothing, so it never draws its children.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas

class ContainerLayout(context: Context) : BaseContainerView(context) {
	override fun dispatchDraw(canvas: Canvas) = Unit
}
