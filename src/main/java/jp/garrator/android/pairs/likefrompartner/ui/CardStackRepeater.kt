/*
 * Runs the card stack collection on the view lifecycle, starting it each time minActiveState is
 * reached and cancelling it when the lifecycle falls below.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun Fragment.repeatCardStack(
    minActiveState: Lifecycle.State,
    likeFromPartnerFragment: LikeFromPartnerFragment
) {
    viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        likeFromPartnerFragment.collectCardStack()
    }
}
