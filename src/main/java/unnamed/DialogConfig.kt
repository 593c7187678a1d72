/*
 * Holds the options for a dialog window, with three constructors that leave different options at
 * their defaults, and value equality across all five fields.
 */
package unnamed

import androidx.compose.ui.window.SecureFlagPolicy

class DialogConfig(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    val usePlatformDefaultWidth: Boolean = true,
    val decorFitsSystemWindows: Boolean = true,
) {
    /**
     * Sets securePolicy implicitly to its Inherit default and always forces decorFitsSystemWindows
     * to true, so only the three given flags vary.
     */
    constructor(
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        usePlatformDefaultWidth: Boolean = true,
    ) : this(
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        usePlatformDefaultWidth = usePlatformDefaultWidth,
        decorFitsSystemWindows = true
    )
    /**
     * Fixes usePlatformDefaultWidth and decorFitsSystemWindows to true while letting the caller
     * choose securePolicy, so a dialog with a custom secure flag always uses the platform default
     * width.
     */
    constructor(
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    ) : this(
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        securePolicy = securePolicy,
        usePlatformDefaultWidth = true,
        decorFitsSystemWindows = true
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The is check accepts subclasses, and the steps below compare every field, so two configs
        // are equal only when all five options match.
        if (other !is DialogConfig) {
            return false
        }
        if (dismissOnBackPress != other.dismissOnBackPress) {
            return false
        }
        if (dismissOnClickOutside != other.dismissOnClickOutside) {
            return false
        }
        if (securePolicy != other.securePolicy) {
            return false
        }
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) {
            return false
        }
        return decorFitsSystemWindows == other.decorFitsSystemWindows
    }

    /**
     * Folds the five fields in the order equals checks them, multiplying by 31 at each step, so
     * equal configs always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + securePolicy.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        result = 31 * result + decorFitsSystemWindows.hashCode()
        return result
    }
}
