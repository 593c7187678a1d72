/*
 * Base reducer for ProfileState that ignores the local selector and always returns the global one.
 */
package jp.garrator.android.pairs.profile.presentation

import unnamed.Reducer
import unnamed.Selector

abstract class ProfileReducer : Reducer<ProfileState> {

    // Always uses the global selector.
    override fun resolveSelector(localSelector: Selector, globalSelector: Selector): Selector = globalSelector
}
