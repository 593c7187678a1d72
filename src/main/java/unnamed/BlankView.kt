/*
 * Container view whose child-drawing and display-list dispatch methods have empty bodies, so its
 * children are never drawn.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas

class BlankView(context: Context) : ChildDrawingContainer(context) {
  override fun dispatchDraw(canvas: Canvas) {}

  override fun dispatchGetDisplayList() {}
}
