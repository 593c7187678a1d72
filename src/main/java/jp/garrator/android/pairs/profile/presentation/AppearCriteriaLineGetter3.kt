/*
 * Wraps AppearCriteriaBindingC's appearCriteriaLine getter in a property reference; get casts its
 * argument, so a receiver of another type throws ClassCastException.
 */
package jp.garrator.android.pairs.profile.presentation

import kotlin.jvm.internal.PropertyReference1Impl
import unnamed.AppearCriteriaBindingC

internal object AppearCriteriaLineGetter3 : PropertyReference1Impl(
    AppearCriteriaBindingC::class.java,
    "appearCriteriaLine",
    "getAppearCriteriaLine()Landroid/view/View;",
    0
) {
    override fun get(`this`: Any?): Any? = (`this` as AppearCriteriaBindingC).appearCriteriaLine
}
