/*
 * Campaign view that inflates its binding, sets its title from an optional XML attribute and lets
 * callers attach a click action to the select button.
 */
package jp.garrator.android.pairs.boost.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import unnamed.BoostCampaignViewBinding
import unnamed.RoundedLayoutAttrs

class BoostCampaignView @JvmOverloads constructor(context: Context,
                                                  attr: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    : RelativeLayout(context, attr, defStyleAttr) {

    /**
     * Initialized in its declaration, which runs before the init block below, so setTitle can
     * already use the binding there.
     */
    val binding: BoostCampaignViewBinding = BoostCampaignViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val ta = context.obtainStyledAttributes(attr, RoundedLayoutAttrs.BoostCampaignView)
        ta.getString(RoundedLayoutAttrs.RoundedLayout_r_title)?.let {
            setTitle(it)
        }
        ta.recycle()
    }

    private fun setTitle(title: CharSequence) {
        binding.titleTextView.text = title
    }

    /**
     * Each call replaces the previous listener on the select button.
     */
    fun setOnClickAction(action: ((View) -> Unit)) {
        binding.selectBoostButton.setOnClickListener { action.invoke(it) }
    }
}
