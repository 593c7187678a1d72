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
    private var pageChangeListener: PageChangeListener? = null
    private var layoutListener: FragmentsReadyLayoutListener? = null

    suspend fun setup() {
        val responseEvent = activity.partnerRepository
            .fetchPartnerByCoreUserId(CoreUserType.ID(activity.partnerId))
        responseEvent.onSuccess { partner ->
            activity.updateActionBar(partner)
            activity.binding.viewPager.adapter =
                ChatViewPagerAdapter(activity, partner, activity.appRouter)
            // Keeps two pages on each side of the current one alive.
            activity.binding.viewPager.offscreenPageLimit = 2
            // ページ切り替えコールバックを登録する
            pageChangeListener?.let { activity.binding.viewPager.unregisterOnPageChangeCallback(it) }
            pageChangeListener = PageChangeListener(activity).also {
                activity.binding.viewPager.registerOnPageChangeCallback(it)
            }
            layoutListener?.let { activity.binding.viewPager.removeOnLayoutChangeListener(it) }
            layoutListener = FragmentsReadyLayoutListener(activity).also {
                activity.binding.viewPager.addOnLayoutChangeListener(it)
            }
        }
    }
}
