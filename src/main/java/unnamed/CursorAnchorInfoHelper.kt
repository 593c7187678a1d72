/*
 * Copies one rectangle into both the editor bounds and the handwriting bounds of a
 * CursorAnchorInfo builder, then returns that builder for chaining.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo

object CursorAnchorInfoHelper {

    @JvmStatic
    fun applyEditorBounds(builder: CursorAnchorInfo.Builder, p: Rect2): CursorAnchorInfo.Builder {
        return builder.setEditorBoundsInfo(
            EditorBoundsInfoBuilderFactory.newBuilder()
                .setEditorBounds(p.toAndroidRectF())
                .setHandwritingBounds(p.toAndroidRectF())
                .build()
        )
    }
}
