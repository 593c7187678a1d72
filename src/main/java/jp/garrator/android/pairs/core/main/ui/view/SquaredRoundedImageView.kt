/*
 * Square variant of a rounded image view: both measuring and size-change reporting use the width
 * in place of the height.
 */
package jp.garrator.android.pairs.core.main.ui.view

import android.content.Context
import android.util.AttributeSet
import com.makeramen.roundedimageview.RoundedImageView

class SquaredRoundedImageView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : RoundedImageView(context, set, defStyle) {

    // Uses the width for both dimensions to keep the view square.
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Reports w as the new height too, so the parent class sizes its drawing as a square.
        super.onSizeChanged(w, w, oldw, oldh)
    }
}
