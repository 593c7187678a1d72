/*
 * Shows a partner's prompt answers as one list row: bind turns each prompt into an answer item and
 * passes the list to a Compose screen inside the row's view, wrapped in PairsThemeV3. The list
 * gets the binding from createBinding before it calls bind. isSameItem decides whether two rows
 * are the same entry, and isContentSame decides whether that entry must be redrawn. equals and
 * hashCode depend only on the partner.
 */
package unnamed

import kotlinx.collections.immutable.toPersistentList
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class ProfileDetailPromptSection(
    partner: Partner.DetailPartner
) : BindingItem<ProfileDetailPromptBinding>() {

    /**
     * パートナーの詳細情報。
     */
    private val partner: Partner.DetailPartner

    /**
     * ビューに値をバインィングする。
     */
    override fun bind(
        binding: ProfileDetailPromptBinding,
        position: Int,
    ) {
        // There is one answer item per prompt, in prompt order, built from the answer's id and
        // text and the theme's title, images and feeling type. A partner with no prompts gives an
        // empty list.
        val items: ImmutableList<ProfileDetailPromptAnswerItem> = partner.prompts.map {

            ProfileDetailPromptAnswerItem(
                answerId = it.answer.answerId,
                imageUri = it.theme.themeImageUri,
                themeTitle = it.theme.themeTitle,
                answerText = it.answer.answerText,
                backgroundImageUri = it.theme.themeBackgroundImageUri,
                feelingType = it.theme.themeFeelingType,
            )
        }.toImmutableList()
        // setContent replaces any composition the recycled view already held, so only this
        // partner's answers are shown.
        binding.composeView.setContent {
            PairsThemeV3 {
                ProfileDetailPromptScreen(
                    items = items.toPersistentList(),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }

    /**
     * [View] に関連づけられた [ViewBinding] を生成して返す。
     *
     * @return [View] に関連づけられた [ViewBinding]。
     */
    override fun createBinding(view: View): ProfileDetailPromptBinding {
        return ProfileDetailPromptBinding.bind(view)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileDetailPromptSection) return false

        if (partner != other.partner) return false

        return true
    }

    override fun hashCode(): Int {
        return partner.hashCode()
    }

    /**
     * ビューアイテムの種類を表すレイアウトID。
     * ビューアイテムの種類は、このレイアウトIDによって表現される。
     */
    override fun getLayoutId(): Int = ItemLayouts.PROFILE_DETAIL_PROMPT

    /**
     * ビューのレイアウトID以外に変化があるかを判定する。
     *
     * @param other ビューの情報を保持するアイテムModel
     *
     * @return レイアウトID以外に変化があるかの判定。
     */
    override fun isContentSame(other: ListItem<*>): Boolean {
        return if (other is ProfileDetailPromptSection) {
            // The content counts as unchanged only when both the partner and its prompt list
            // compare equal, so a prompt change forces a rebind.
            other.partner == this.partner &&
                other.partner.prompts == this.partner.prompts
        } else {
            false
        }
    }

    /**
     * ビューのレイアウトと表示内容が異なるかを判定する。
     *
     * @param other ビューの情報を保持するアイテムModel
     *
     * @return ビューの表示内容の変化有り無しの判定。
     */
    override fun isSameItem(other: ListItem<*>): Boolean {
        return if (other is ProfileDetailPromptSection) {
            // The rows are the same entry when the partner id matches and the answer ids match in
            // order. Ids [1, 2] against [2, 1] count as a different entry, not a content change.
            other.partner.id == this.partner.id &&
                other.partner.prompts.map { it.answer.answerId } ==
                this.partner.prompts.map { it.answer.answerId }
        } else {
            false
        }
    }

    override fun toString(): String {
        return "ProfileDetailPromptSection(partner=$partner)"
    }

    init {
        this.partner = partner
    }
}
