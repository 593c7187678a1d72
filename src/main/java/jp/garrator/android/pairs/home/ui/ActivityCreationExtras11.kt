/*
 * Uses the producer's extras if one is given and returns non-null; otherwise the host activity's
 * default creation extras, needing attachment.
 */
package jp.garrator.android.pairs.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras11(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
