/*
 * Supplies creation extras for activity-scoped view models, using the given producer when present
 * and otherwise the host activity's defaults.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Without a producer, requireActivity throws if the fragment is not attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
