package jp.garrator.android.pairs.profile.presentation

import androidx.fragment.app.Fragment

/**
 * Returns the same fragment every time it is invoked.
 */
public class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
