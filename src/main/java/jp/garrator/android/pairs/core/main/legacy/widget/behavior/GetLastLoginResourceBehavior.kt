/*
 * Maps a partner profile's lastLoginId to a pair of icon and text colour resources, chosen by
 * resolve in the companion object.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.behavior

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.ColorRes
import unnamed.IconResources

/**
 * Partner Profileに含まれるlastLoginIdの値に従ってアイコンと色を決定します
 */
enum class GetLastLoginResourceBehavior(val icon: Int, val textColor: Int) {
    OnLineNow(IconResources.onlineNow, ColorRes.onlineNow),
    OnLineStay(IconResources.onlineStay, ColorRes.onlineStay),
    OffLine(IconResources.offline, ColorRes.offline),
    Nothing(0, 0);

    companion object {
        /**
         * Only 0, 1 and 2 have their own constant; every other id, negative or above 2, falls to
         * OffLine.
         */
        fun resolve(partner: Partner) = when (partner.profile.lastLoginId) {
            0L -> GetLastLoginResourceBehavior.Nothing
            1L -> GetLastLoginResourceBehavior.OnLineNow
            2L -> GetLastLoginResourceBehavior.OnLineStay
            else -> GetLastLoginResourceBehavior.OffLine
        }
    }
}
