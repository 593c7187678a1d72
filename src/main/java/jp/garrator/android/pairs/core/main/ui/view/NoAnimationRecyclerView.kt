/*
 * RecyclerView that turns off item change animations once, at construction.
 */
package jp.garrator.android.pairs.core.main.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator as f

class NoAnimationRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    init {
        // Turns off change animations of the default item animator.
        val animator = itemAnimator
        // Only an animator of type f is changed. An animator set later through itemAnimator keeps
        // its own setting.
        if (animator is f) {
            animator.setSupportsChangeAnimations(false)
        }
    }
}
