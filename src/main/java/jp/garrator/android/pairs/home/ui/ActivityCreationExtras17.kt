/*
 * Uses the producer's extras if present and non-null, else the host activity's default creation
 * extras; requireActivity throws when detached.
 */
package jp.garrator.android.pairs.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras17(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
