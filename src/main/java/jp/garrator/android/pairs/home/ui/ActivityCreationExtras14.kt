/*
 * Returns the producer's creation extras when available and non-null, otherwise falls back to the
 * host activity's default extras.
 */
package jp.garrator.android.pairs.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras14(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
