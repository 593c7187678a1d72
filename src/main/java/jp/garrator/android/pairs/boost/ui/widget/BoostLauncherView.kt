/*
 * Launcher view with a purchase button and a use button; it takes an initial description from XML,
 * and callers then set the label, description and click actions. setUseButtonStatus switches
 * between two layouts: a description-only state, or the use button shown with count and label,
 * either enabled or not.
 */
package jp.garrator.android.pairs.boost.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import unnamed.BoostLauncherViewBinding
import unnamed.RoundedLayoutAttrs

class BoostLauncherView @JvmOverloads constructor(context: Context,
                                                  attr: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    : RelativeLayout(context, attr, defStyleAttr) {

    val binding: BoostLauncherViewBinding

    init {
        binding = BoostLauncherViewBinding.inflate(LayoutInflater.from(context), this, true)
        val ta = context.obtainStyledAttributes(attr, RoundedLayoutAttrs.BoostLauncherView)
        ta.getString(RoundedLayoutAttrs.RoundedLayout_boost_description)?.let {
            setDescription(it)
        }
        ta.recycle()
    }

    /**
     * Wires the purchase button; the second setter wires the use button, and each call replaces
     * the earlier listener.
     */
    fun setOnFirstClickAction(action: ((View) -> Unit)) = binding.purchaseBoostButton.setOnClickListener { action.invoke(it) }

    fun setOnSecondClickAction(action: ((View) -> Unit)) = binding.use.setOnClickListener { action.invoke(it) }

    fun setLabel(value: CharSequence) {
        binding.label.text = value
    }

    fun setDescription(value: CharSequence) {
        binding.description.text = value
    }

    enum class BoostUseButtonStatus {
        Present,
        NotUse,
        Enable,
        Disable;
    }

    /**
     * Every branch sets the visibility of description, use, count and label, so the result never
     * depends on the previous status.
     */
    fun setUseButtonStatus(status: BoostUseButtonStatus) {
        when (status) {
            // Present and NotUse look the same: only the description shows, and the use button's
            // enabled flag is left as it was.
            BoostUseButtonStatus.Present, BoostUseButtonStatus.NotUse -> {
                binding.description.visibility = View.VISIBLE

                binding.use.visibility = View.GONE
                binding.count.visibility = View.GONE
                binding.label.visibility = View.GONE
            }
            BoostUseButtonStatus.Enable -> {
                binding.use.apply {
                    visibility = View.VISIBLE
                    isEnabled = true
                }
                binding.count.visibility = View.VISIBLE
                binding.label.visibility = View.VISIBLE

                binding.description.visibility = View.GONE
            }
            // Same as Enable except that the use button, while visible, cannot be clicked.
            BoostUseButtonStatus.Disable -> {
                binding.use.apply {
                    visibility = View.VISIBLE
                    isEnabled = false
                }
                binding.count.visibility = View.VISIBLE
                binding.label.visibility = View.VISIBLE

                binding.description.visibility = View.GONE
            }
        }
    }
}
