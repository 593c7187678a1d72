/*
 * Returns the fragment passed in at construction, the same instance every call.
 */
package jp.garrator.android.pairs.home.ui

import androidx.fragment.app.Fragment

class HomeFragmentViewModelsDefault6(private val thisViewModels: Fragment) : () -> Fragment{
	override operator fun invoke(): Fragment = thisViewModels
}
