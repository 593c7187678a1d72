/*
 * Reports whether a lifecycle owner is present; null yields false.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.lifecycle.LifecycleOwner

internal class ActivityResultOwnerCheck {

    suspend fun check(owner: LifecycleOwner?): Boolean {
        return owner != null
    }
}
