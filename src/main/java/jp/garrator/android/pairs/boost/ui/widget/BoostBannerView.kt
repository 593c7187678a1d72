/*
 * Banner view that inflates its binding into itself and takes an optional description from XML
 * attributes. Callers then attach a click action to the get-boost button and fill in the remaining
 * count.
 */
package jp.garrator.android.pairs.boost.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import jp.garrator.android.pairs.core.main.legacy.java.value.BoostUsage
import unnamed.BoostBannerViewBinding
import unnamed.RoundedLayoutAttrs
import unnamed.StringResources2

class BoostBannerView @JvmOverloads constructor(context: Context,
                                                attr: AttributeSet? = null,
                                                defStyleAttr: Int = 0)
    : RelativeLayout(context, attr, defStyleAttr) {

    val binding: BoostBannerViewBinding

    init {
        binding = BoostBannerViewBinding.inflate(LayoutInflater.from(context), this, true)
        // The styled attributes are read once here and recycled right after; a missing description
        // leaves the layout's own text.
        val ta = context.obtainStyledAttributes(attr, RoundedLayoutAttrs.BoostBannerView)
        ta.getString(RoundedLayoutAttrs.RoundedLayout_l_desc)?.let {
            binding.descriptionLabel.text = it
        }
        ta.recycle()
    }

    fun setOnClickAction(action: ((View) -> Unit)) {
        binding.getBoost.setOnClickListener { action.invoke(it) }
    }

    /**
     * Shows the count as plain decimal text, so 3 shows as "3", and replaces any XML description
     * with a fixed string resource.
     */
    fun bindUsage(usage: BoostUsage, remainCount: Int) {
        binding.remainsLabel.text = remainCount.toString()
        binding.descriptionLabel.text = context.getString(StringResources2.free_boost_info)
        binding.getBoost.text = context.getString(StringResources2.boost_banner_possible_count_label)
    }
}
