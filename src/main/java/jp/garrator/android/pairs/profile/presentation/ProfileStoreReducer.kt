/*
 * Base state syncer for ProfileState that, like ProfileReducer, drops the local selector and
 * returns the global one.
 */
package jp.garrator.android.pairs.profile.presentation

import unnamed.Selector
import unnamed.StateSyncer

abstract class ProfileStoreReducer : StateSyncer<ProfileState> {

    // Always uses the global selector.
    override fun resolveSelector(localSelector: Selector, globalSelector: Selector): Selector = globalSelector
}
