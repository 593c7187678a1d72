/*
 * A ConstraintLayout that inflates the reviewing layout into itself when constructed, so it can be
 * created from code or from XML.
 */
package jp.garrator.android.pairs.mypage.ui.review

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.MyPageReviewingBinding

class MyPageReviewingTextView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, set, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated views become children of this layout itself.
     */
    private val binding: MyPageReviewingBinding = MyPageReviewingBinding
        .inflate(
            LayoutInflater.from(context),
            this,
            true
        )
}
