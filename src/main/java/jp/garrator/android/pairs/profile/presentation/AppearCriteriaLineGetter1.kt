/*
 * Exposes the appearCriteriaLine view of AppearCriteriaBindingA as a property reference object;
 * get casts its receiver, so any other type throws ClassCastException.
 */
package jp.garrator.android.pairs.profile.presentation

import kotlin.jvm.internal.PropertyReference1Impl
import unnamed.AppearCriteriaBindingA

internal object AppearCriteriaLineGetter1 : PropertyReference1Impl(
    AppearCriteriaBindingA::class.java,
    "appearCriteriaLine",
    "getAppearCriteriaLine()Landroid/view/View;",
    0
) {
    override fun get(`this`: Any?): Any? = (`this` as AppearCriteriaBindingA).appearCriteriaLine
}
