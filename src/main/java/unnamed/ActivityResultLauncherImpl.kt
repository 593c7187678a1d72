/*
 * Event handler that forwards each input and its options to a held launcher. Registration is not
 * done here, so reset always throws.
 */
package unnamed

import androidx.activity.result.contract.ActivityResultContract

class ActivityResultLauncherImpl<I, O>(
    private val launcher: ActivityResultLauncherHolder<I>,
    contract: ComposeState<out ActivityResultContract<I, O>>
) : EventHandler<I>() {
    @Suppress("UNCHECKED_CAST")
    private val contract = contract as ComposeState<ActivityResultContract<I, O>>

    override fun handle(input: I, options: v4?) = launcher.launch(input, options)
    override fun reset() = throw UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult")
}
