/*
 * Always returns the fragment given at construction, as a no-argument producer.
 */
package jp.garrator.android.pairs.home.ui

import androidx.fragment.app.Fragment

class FragmentProvider1(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
