/*
 * Returns the MessageViewModel scoped to the activity, creating it through MessageViewModelFactory
 * with the intent extras as the default saved-state arguments.
 */
package jp.garrator.android.pairs.top.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.garrator.android.pairs.message.presentation.top.ui.MessageViewModel

/**
 * Lazily obtains the [MessageViewModel] for the given activity.
 */
class MessageViewModelProvider(
    private val activity: ComponentActivity,
    private val topActivity: TopActivity
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val extras = activity.intent.extras
        val factory = MessageViewModelFactory(
            owner = activity,
            defaultArgs = extras,
            activity = topActivity
        )
        // ViewModelProvider reuses any instance already stored for the activity, so the factory
        // runs only on the first request.
        return ViewModelProvider(activity, factory).get(MessageViewModel::class.java)
    }
}
