/*
 * Property reference object that reads appearCriteriaLine from a ProfileListBinding; get casts its
 * receiver, so other receiver types throw ClassCastException.
 */
package jp.garrator.android.pairs.profile.presentation

import kotlin.jvm.internal.PropertyReference1Impl
import unnamed.ProfileListBinding

internal object AppearCriteriaLineGetter6 : PropertyReference1Impl(
    ProfileListBinding::class.java,
    "appearCriteriaLine",
    "getAppearCriteriaLine()Landroid/view/View;",
    0
) {
    override fun get(`this`: Any?): Any? = (`this` as ProfileListBinding).appearCriteriaLine
}
