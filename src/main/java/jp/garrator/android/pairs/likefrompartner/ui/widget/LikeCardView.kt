/*
 * A vertical LinearLayout that inflates a card stack and exposes its shared adapter, rewind and
 * swipe actions, and its layout manager. Callers must call attachCardStack with a listener before
 * getCardStackLayoutManager, since only that call installs the layout manager and the adapter.
 */
package jp.garrator.android.pairs.likefrompartner.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import unnamed.CardStackBinding
import unnamed.KF
import unnamed.ga1
import unnamed.wX0

class LikeCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in setUp, which the init block runs, so it is set before any public method can be
     * called.
     */
    private lateinit var binding: CardStackBinding
    val adapter = wX0<ga1>()

    init {
        setUp(context)
    }

    private fun setUp(context: Context) {
        binding = CardStackBinding.inflate(LayoutInflater.from(context), this, true).also {
            // Turns off the RecyclerView's default item change animations for the stack.
            it.cardStackView.itemAnimator = null
        }
    }

    fun rewindCard() {
        binding.cardStackView.rewind()
    }

    /**
     * Each call builds a new layout manager around the listener and resets the adapter, so the
     * same adapter instance is kept across calls.
     */
    fun attachCardStack(listener: KF) = CardStackLayoutManager(context, listener).also {
        binding.cardStackView.layoutManager = it
        binding.cardStackView.adapter = adapter
    }

    fun swipeCard() {
        binding.cardStackView.swipe()
    }

    /**
     * Starts the stack over from its first card, with the adapter's current items.
     */
    fun reloadCardStack() {
        getCardStackLayoutManager().topPosition = 0
        adapter.notifyDataSetChanged()
    }

    /**
     * The cast throws if attachCardStack has not run yet, because the layout manager is still null
     * then.
     */
    fun getCardStackLayoutManager() = binding.cardStackView.layoutManager as CardStackLayoutManager
}
