/*
 * Supplies a two-page pager for one partner, where position 0 builds the chat screen and position
 * 1 the profile, both keyed by the partner's id.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.message.presentation.chat.ChatFragment

import unnamed.ScreenIntentRouter
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class ChatViewPagerAdapter(
    activity: FragmentActivity,
    private val partner: Partner,
    private val appRouter: ScreenIntentRouter
) : FragmentStateAdapter(activity) {

    enum class Page {
        Chat,
        Profile;

        companion object {
            /**
             * Maps a position by declaration order, so 0 is Chat and 1 is Profile; any other
             * position throws an index exception.
             */
            fun pageAt(position: Int) = Page.values()[position]
        }
    }

    /**
     * The count comes from the enum, so a new Page entry also needs a createFragment branch,
     * because the exhaustive when will not compile without it.
     */
    override fun getItemCount() = Page.values().size

    override fun createFragment(position: Int): Fragment =
        when (Page.pageAt(position)) {
            Page.Chat -> ChatFragment.newInstance(partner.id)
            Page.Profile -> appRouter.createPartnerProfileFragment(
                MultiplePartnerProfileSource.Profile.Message(
                    partner.id,
                    PartnerProfileDepth()
                ),

                partner.id
            )
        }
}
