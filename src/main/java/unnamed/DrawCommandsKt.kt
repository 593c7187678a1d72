/*
 * Adapts a LayoutHost to DrawCommands by forwarding each operation to the host's canvas. The
 * canvas is fetched again on every call. Scale and rotate apply about a packed pivot offset. inset
 * shrinks the host's size and shifts the origin. size reads the host each time, so it reflects
 * earlier insets.
 */
package unnamed

import androidx.compose.ui.graphics.Path

internal fun LayoutHost.toCommands(): DrawCommands = commandsFor(this)

private fun commandsFor(host: LayoutHost): DrawCommands = object : DrawCommands {
  override fun transform(matrix: FloatArray) {
    host.canvas().concat(matrix)
  }

  override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
    host.canvas().clipRect(left, top, right, bottom, clipOp)
  }

  override fun clipPath(path: Path, clipOp: Int) {
    host.canvas().clipPath(path, clipOp)
  }

  override fun translate(left: Float, top: Float) {
    host.canvas().translate(left, top)
  }

  // scales around the pivot by moving the origin there and back
  override fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
    val canvas = host.canvas()
    canvas.translate(PackedOffset.x(pivot), PackedOffset.y(pivot))
    canvas.scale(scaleX, scaleY)
    canvas.translate(-PackedOffset.x(pivot), -PackedOffset.y(pivot))
  }

  // rotates around the pivot by moving the origin there and back
  override fun rotate(degrees: Float, pivot: Long) {
    val canvas = host.canvas()
    canvas.translate(PackedOffset.x(pivot), PackedOffset.y(pivot))
    canvas.rotate(degrees)
    canvas.translate(-PackedOffset.x(pivot), -PackedOffset.y(pivot))
  }

  override fun inset(left: Float, top: Float, right: Float, bottom: Float) {
    val canvas = host.canvas()
    // Subtracts the insets from the current size: 100x50 with left and right 10 and top and bottom
    // 5 gives 80x40.
    val newSize = SizeFactory.create(
      PackedSize.width(size()) - (right + left),
      PackedSize.height(size()) - (bottom + top)
    )
    // A negative dimension fails here, before setSize runs, so the host keeps its old size.
    if (!(PackedSize.width(newSize) >= 0.0f && PackedSize.height(newSize) >= 0.0f)) {
      ArgumentChecks.fail("Width and height must be greater than or equal to zero")
    }
    host.setSize(newSize)
    // Moves the origin to the inset's top-left corner so later drawing starts inside the shrunk
    // area.
    canvas.translate(left, top)
  }

  fun size(): Long = host.size()
}
