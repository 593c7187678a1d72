/*
 * Fetches the partner for activity.partnerId and, on success only, updates the action bar and
 * builds the chat pager with its listeners; a failed fetch leaves the pager unchanged.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

/**
 * setupViewPager の収集ブロック（ViewPager2セットアップ）
 */
class ViewPagerSetup(private val activity: LegacyChatActivity) {
    suspend fun setup() {
        val responseEvent = activity.partnerRepository
            .fetchPartnerContent(CoreUserType.ID(activity.partnerId))
        responseEvent.map { it.getPartner().toPartner() }.onSuccess { result ->
            val partner = result as Partner.DetailPartner
            LegacyChatActivity.updateActionBarFromCallback(activity, partner)
            activity.viewBinding.viewPager.adapter =
                ChatViewPagerAdapter(activity, partner, activity.appRouter)
            // Keeps two pages on each side of the current one alive.
            activity.viewBinding.viewPager.offscreenPageLimit = 2
            // ページ切り替えコールバックを登録する
            activity.viewBinding.viewPager.g(LegacyChatActivity.PageChangeListener(activity))
            activity.viewBinding.viewPager.addOnLayoutChangeListener(
                LegacyChatActivity.FragmentsReadyLayoutListener(activity),
            )
        }
    }
}
