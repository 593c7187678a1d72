/*
 * Holds each composable lambda used by the pickup previews once, as a property, so every caller
 * reuses the same instance; each lambda only forwards to one Content function.
 */
package unnamed

import androidx.compose.runtime.Composable

object ComposableSingletonsPickup {
    val surfaceLambda: @Composable () -> Unit = { SurfaceContent.Content() }
    val surfaceItemLambda: @Composable () -> Unit = { SurfaceItemContent.Content() }
    val tulipListLambda: @Composable () -> Unit = { TulipListContent.Content() }
    val pickupSectionLambda: @Composable () -> Unit = { PickupSectionTitleContent.Content() }
    val pickupImageLambda: @Composable (String) -> Unit = { imageUri ->
        PickupImageContent.Content(imageUri)
    }
    val pickupScopeLambda: @Composable CommunityPickupSectionScope.() -> Unit = {
        PickupScopeContent.Content(this)
    }
}
