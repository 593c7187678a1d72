/*
 * Empty-state view whose message and create button switch together on one flag. Construction hides
 * it through bindState(View.GONE). Each later call to bindState sets the visibility, picks between
 * the creatable and notice messages, shows or hides the guide and the button, and replaces the
 * button's click listener.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.group_talk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.GroupTalkCategorizedRoomListEmptyViewBinding
import unnamed.StringResources2
import unnamed.toVisibility

/**
 * カテゴリごと + お知らせのトークルーム一覧用Viewの空タブViewです
 */
class GroupTalkCategorizedRoomListEmptyView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int =
        0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        GroupTalkCategorizedRoomListEmptyViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The defaults leave showCreateButton false, so the hidden view starts with the notice
        // message and no button.
        bindState(View.GONE)
    }

    /**
     * @param showCreateButton true: 他の人の部屋作成を促す文言と作成ボタン
     *                         false: お知らせ用の文言と作成ボタンなし
     */
    fun bindState(
        visibility: Int,
        showCreateButton: Boolean = false,
        onCreateTalkButtonClickListener: () -> Unit = {},
    ) {
        binding.root.visibility = visibility
        binding.messageText.text =
            context.getString(
                if (showCreateButton) {
                    StringResources2.emptyCreatableMessage
                } else {
                    StringResources2.emptyNoticeMessage
                },
            )
        binding.createTalkGuide.visibility = showCreateButton.toVisibility()
        binding.createTalkButton.visibility = showCreateButton.toVisibility()
        // The listener is set on every call, so the one from the latest call wins; the default
        // lambda does nothing.
        binding.createTalkButton.setOnClickListener { onCreateTalkButtonClickListener() }
    }
}
