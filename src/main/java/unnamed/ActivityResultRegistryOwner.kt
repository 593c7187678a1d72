package unnamed

import androidx.activity.result.ActivityResultRegistry

/** A component that owns an [ActivityResultRegistry] to register for activity result callbacks. */
interface ActivityResultRegistryOwner {
    /** the [ActivityResultRegistry] owned by this component. */
    val activityResultRegistry: ActivityResultRegistry
}
