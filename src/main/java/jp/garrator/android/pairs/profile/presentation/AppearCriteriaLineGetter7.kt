/*
 * Exposes the appearCriteriaLine view of ProfileDetailSimilarPartnerHeaderBinding as a property
 * reference object; get casts its receiver, so any other type throws ClassCastException.
 */
package jp.garrator.android.pairs.profile.presentation

import kotlin.jvm.internal.PropertyReference1Impl
import unnamed.ProfileDetailSimilarPartnerHeaderBinding

internal object AppearCriteriaLineGetter7 : PropertyReference1Impl(
    ProfileDetailSimilarPartnerHeaderBinding::class.java,
    "appearCriteriaLine",
    "getAppearCriteriaLine()Landroid/view/View;",
    0
) {
    override fun get(`this`: Any?): Any? = (`this` as ProfileDetailSimilarPartnerHeaderBinding).appearCriteriaLine
}
