/*
 * A RelativeLayout that inflates CoachingTappyBinding into itself when constructed and exposes
 * that binding so callers can reach the inflated child views.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.partner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import unnamed.CoachingTappyBinding

class CoachingTappy
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    val binding = CoachingTappyBinding
        .inflate(LayoutInflater.from(context), this, true)
}
