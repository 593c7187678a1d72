/*
 * Shows the user's self-introduction and wires its edit button. bind picks one of three displays
 * from Me: an in-review draft with a badge, the current introduction, or an empty placeholder. It
 * must be called again whenever Me changes.
 */
package jp.garrator.android.pairs.mypage.ui.introduction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.MyPageIntroductionBinding

class MyPageIntroductionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = MyPageIntroductionBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(me: Me, onClicked: (Me) -> Unit) {
        // A non-empty in-review text wins over the approved one, so a user with both sees only the
        // draft, marked by the badge.
        if (me.inReviewIntroduction.isNotEmpty()) {
            binding.inReviewBadge.visibility = View.VISIBLE
            binding.introductionText.visibility = View.VISIBLE
            binding.emptyIntroduction.visibility = View.GONE
            binding.introductionText.text = me.inReviewIntroduction
        } else {
            binding.inReviewBadge.visibility = View.GONE
            if (me.introduction.isEmpty()) {
                binding.introductionText.visibility = View.GONE
                binding.emptyIntroduction.visibility = View.VISIBLE
            } else {
                binding.introductionText.visibility = View.VISIBLE
                binding.emptyIntroduction.visibility = View.GONE
                binding.introductionText.text = me.introduction
            }
        }
        // Each bind replaces the listener, so the callback always receives the Me from the latest
        // bind.
        binding.editButton.setOnClickListener {
            onClicked(me)
        }
    }
}
