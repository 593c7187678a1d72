/*
 * A function object that always returns the fragment it was constructed with.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.fragment.app.Fragment

internal class ViewModelsFragmentProducer(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
