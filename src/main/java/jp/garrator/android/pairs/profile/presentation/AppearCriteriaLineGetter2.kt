/*
 * Gives a property reference to AppearCriteriaBindingB's appearCriteriaLine view; get casts the
 * receiver, so passing any other type fails with ClassCastException.
 */
package jp.garrator.android.pairs.profile.presentation

import kotlin.jvm.internal.PropertyReference1Impl
import unnamed.AppearCriteriaBindingB

internal object AppearCriteriaLineGetter2 : PropertyReference1Impl(
    AppearCriteriaBindingB::class.java,
    "appearCriteriaLine",
    "getAppearCriteriaLine()Landroid/view/View;",
    0
) {
    override fun get(`this`: Any?): Any? = (`this` as AppearCriteriaBindingB).appearCriteriaLine
}
