/*
 * Countdown view that shows the remaining seconds both as mm:ss text and as progress on a bar
 * whose maximum is set separately. An XML flag decides whether the detail button is shown.
 */
package jp.garrator.android.pairs.boost.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import java.util.Locale
import unnamed.BoostTimerViewBinding
import unnamed.RoundedLayoutAttrs
import unnamed.hideView
import unnamed.showView

class BoostTimerView @JvmOverloads constructor(context: Context,
                                               attr: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : RelativeLayout(context, attr, defStyleAttr) {

    val binding: BoostTimerViewBinding

    init {
        binding = BoostTimerViewBinding.inflate(LayoutInflater.from(context), this, true)
        val ta = context.obtainStyledAttributes(attr, RoundedLayoutAttrs.BoostTimerView)
        // The flag defaults to false, so without it the detail button is hidden.
        if (ta.getBoolean(RoundedLayoutAttrs.RoundedLayout_l_visibility, false)) {
            binding.detailButton.showView()
        } else {
            binding.detailButton.hideView()
        }
        ta.recycle()
    }

    fun setOnClickAction(action: ((View) -> Unit)) {
        binding.detailButton.setOnClickListener { action.invoke(it) }
    }

    /**
     * Max and progress share the same unit, seconds, so set this before updating the remaining
     * time.
     */
    fun setMaxSeconds(max: Int) {
        binding.countDown.max = max
    }

    fun setRemainingSeconds(value: Int) {
        // Seconds are split into whole minutes and remaining seconds, so 75 shows as
        // 01:15.
        binding.countDownText.text = String.format(Locale.US, "%02d:%02d", value / 60, value % 60)
        binding.countDown.progress = value
    }
}
