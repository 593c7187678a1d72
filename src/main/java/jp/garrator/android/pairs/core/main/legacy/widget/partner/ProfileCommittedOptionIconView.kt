/*
 * Controls a reveal button and a hidden icon. setIcon resets the state, and the reveal click shows
 * the icon. Clicking the icon notifies the hosting fragment if that fragment implements Callback2.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.partner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import unnamed.FragmentViewUtils
import unnamed.ProfileCommittedOptionIconBinding

class ProfileCommittedOptionIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    interface Callback2 {
        fun onAction()
    }

    private val binding = ProfileCommittedOptionIconBinding.inflate(LayoutInflater.from(context), this, true)

    private fun showHiddenIcon(binding: ProfileCommittedOptionIconBinding, view: View) {
        binding.hiddenIcon.visibility = View.VISIBLE
    }

    private fun onDetailClick(view: View, v: View) {
        // If no fragment hosts this view, the click does nothing. The same holds if the fragment
        // does not implement Callback2.
        val fragment = FragmentViewUtils.findFragmentForView(view) ?: return
        when (fragment) {
            is Callback2 -> {
                fragment.onAction()
            }
        }
    }

    fun setIcon(showRevealButton: Boolean) {
        // The hidden icon is hidden on every call, so it is concealed again on rebind even if it
        // was revealed earlier. Both listeners are replaced on each call rather than added.
        binding.hiddenIcon.visibility = View.GONE
        if (showRevealButton) {
            binding.revealButton.visibility = View.VISIBLE
        } else {
            binding.revealButton.visibility = View.GONE
        }
        binding.revealButton.setOnClickListener {
            showHiddenIcon(binding, it)
        }
        binding.hiddenIcon.setOnClickListener {
            onDetailClick(this, it)
        }
    }
}
