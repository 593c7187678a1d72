/*
 * Sets both the editor bounds and the handwriting bounds of a cursor anchor info builder to the
 * same rectangle and returns the builder.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo

private object CursorAnchorBoundsHelper {
    @JvmStatic
    fun applyEditorBounds(builder: CursorAnchorInfo.Builder, p: Rect2): CursorAnchorInfo.Builder = builder.setEditorBoundsInfo(
        EditorBoundsInfoBuilderFactory
            .newBuilder()
            .setEditorBounds(p.toAndroidRectF())
            .setHandwritingBounds(p.toAndroidRectF()).build(),
    )
}
