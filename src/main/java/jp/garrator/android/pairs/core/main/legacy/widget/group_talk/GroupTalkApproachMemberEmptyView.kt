/*
 * A ConstraintLayout that inflates GroupTalkApproachMemberEmptyViewBinding into itself once, at
 * construction, and attaches it as its child; it holds no other state and has no methods.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.group_talk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.GroupTalkApproachMemberEmptyViewBinding

class GroupTalkApproachMemberEmptyView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int =
        0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        GroupTalkApproachMemberEmptyViewBinding.inflate(LayoutInflater.from(context), this, true)
}
