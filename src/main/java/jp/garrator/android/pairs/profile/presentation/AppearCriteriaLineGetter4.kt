/*
 * Property reference object reading appearCriteriaLine from a TripleViewBinding; get casts its
 * receiver, so any other type throws ClassCastException.
 */
package jp.garrator.android.pairs.profile.presentation

import kotlin.jvm.internal.PropertyReference1Impl
import unnamed.TripleViewBinding

internal object AppearCriteriaLineGetter4 : PropertyReference1Impl(
    TripleViewBinding::class.java,
    "appearCriteriaLine",
    "getAppearCriteriaLine()Landroid/view/View;",
    0
) {
    override fun get(`this`: Any?): Any? = (`this` as TripleViewBinding).appearCriteriaLine
}
