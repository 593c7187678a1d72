/*
 * Builds the message view model from the SavedStateHandle that the saved-state machinery supplies,
 * delegating construction to the activity's messageFactory.
 */
package jp.garrator.android.pairs.top.ui

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Creates the message view model through the activity's assisted factory.
 */
class MessageViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
    private val activity: TopActivity
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Key and modelClass are ignored, so every requested class receives the messageFactory
        // result, cast unchecked to T.
        @Suppress("UNCHECKED_CAST")
        return activity.messageFactory.create(handle) as T
    }
}
