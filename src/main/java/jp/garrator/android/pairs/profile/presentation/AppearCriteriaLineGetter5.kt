/*
 * Exposes AppearCriteriaBindingD's appearCriteriaLine view as a property reference; get casts the
 * receiver first, so a receiver of another type throws ClassCastException.
 */
package jp.garrator.android.pairs.profile.presentation

import kotlin.jvm.internal.PropertyReference1Impl
import unnamed.AppearCriteriaBindingD

internal object AppearCriteriaLineGetter5 : PropertyReference1Impl(
    AppearCriteriaBindingD::class.java,
    "appearCriteriaLine",
    "getAppearCriteriaLine()Landroid/view/View;",
    0
) {
    override fun get(`this`: Any?): Any? = (`this` as AppearCriteriaBindingD).appearCriteriaLine
}
