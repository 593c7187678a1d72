/*
 * Maps a partner's last-login id to a display state and an icon; BasicProfileView uses the state
 * to choose visibility and the icon.
 */
package jp.garrator.android.pairs.profile.presentation.widget

import androidx.annotation.DrawableRes
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.IconResources

/**
 * 最終ログインのアイコン定義
 */
enum class GetProfileLastLoginResourceBehavior(
    @DrawableRes
    val icon: Int
) {
    OnLineNow(IconResources.onlineNow),
    OnLineStay(IconResources.onlineStay),
    OffLine(IconResources.offline),
    /**
     * Icon 0 is never shown, because this state hides the icon.
     */
    Nothing(0), // 表示しない
    ;

    companion object {

        fun fromPartner(partner: Partner): GetProfileLastLoginResourceBehavior {
            // With ids 0 to 2 mapped as shown, any other value, including a negative one, becomes
            // OffLine.
            return when (partner.profile.lastLoginId) {
                0L -> Nothing
                1L -> OnLineNow
                2L -> OnLineStay
                else -> OffLine
            }
        }

    }
}
