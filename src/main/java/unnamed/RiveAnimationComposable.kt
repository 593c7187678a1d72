/*
 * Embeds a Rive animation view in Compose. The AndroidView factory creates the view once and loads
 * the resource with the given options, then the update block hands that view to the caller's
 * callback.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.core.Alignment
import app.rive.runtime.kotlin.core.Fit

/**
 * Compose function to display a Rive animation file
 *
 * @param resId Resource id of the Rive animation to load
 * @param modifier Modifiers to apply to the `AndroidView`
 * @param stateMachineName State machine name, or null
 * @param autoPlay true to play animation, false otherwise. Defaults to true
 * @param alignment alignment of the animation within the given bounds. Defaults to [Alignment.CENTER]
 * @param fit how the animation should be fitted within the given bounds. Defaults to [Fit.CONTAIN]
 * @param onInit called with the rive view whenever the `AndroidView` updates
 */
@Composable
fun RiveAnimation(
    resId: Int,
    modifier: Modifier = Modifier,
    stateMachineName: String? = null,
    autoPlay: Boolean = true,
    alignment: Alignment = Alignment.CENTER,
    fit: Fit = Fit.CONTAIN,
    onInit: (riveView: RiveAnimationView) -> Unit,
) {
    // The update lambda runs after the view is created and can run again on recomposition, so
    // onInit may be called more than once for the same view.
    AndroidView(
        factory = { context ->
            RiveAnimationView(context).apply {
                // These options are applied only when the factory creates the view, so a later
                // resId, fit or alignment does not reload an existing view.
                setRiveResource(
                    resId = resId,
                    stateMachineName = stateMachineName,
                    autoplay = autoPlay,
                    fit = fit,
                    alignment = alignment
                )
            }
        },
        modifier = modifier
    ) { view ->
        onInit(view)
    }
}
