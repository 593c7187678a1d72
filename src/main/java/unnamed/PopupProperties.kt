/*
 * Holds popup window settings as immutable values, reducing focusability, secure policy and
 * clipping to one integer flag mode beside plain booleans. The public constructors form a chain:
 * the four-argument one fills in Inherit policy and gesture exclusion, the six-argument one adds
 * usePlatformDefaultWidth false, and the seven-argument one builds the flags through createFlags
 * before reaching the primary constructor. Equality and hashing use only the stored values, so
 * instances built through different constructors match when they give the same flags and booleans.
 */
package unnamed

import androidx.compose.ui.window.SecureFlagPolicy
import androidx.compose.ui.window.createFlags

/**
 * Receives already-computed values; callers normally go through the secondary constructors so that
 * mode comes from createFlags.
 */
class PopupProperties(
    mode: Int,
    inheritSecurePolicy: Boolean,
    isDismissOnBackPress: Boolean,
    isDismissOnClickOutside: Boolean,
    isExcludeFromSystemGesture: Boolean,
    usePlatformDefaultWidth: Boolean,
) {
    /**
     * Always sets excludeFromSystemGesture to true, so callers who need it off must use the longer
     * constructors.
     */
    constructor(
        focusable: Boolean = false,
        isDismissOnBackPress: Boolean = true,
        isDismissOnClickOutside: Boolean = true,
        clippingEnabled: Boolean = true,
    ) : this(
        focusable,
        isDismissOnBackPress,
        isDismissOnClickOutside,
        SecureFlagPolicy.Inherit,
        true,
        clippingEnabled
    )

    constructor(
        focusable: Boolean = false,
        isDismissOnBackPress: Boolean = true,
        isDismissOnClickOutside: Boolean = true,
        securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
        excludeFromSystemGesture: Boolean = true,
        clippingEnabled: Boolean = true,
    ) : this(
        focusable,
        isDismissOnBackPress,
        isDismissOnClickOutside,
        securePolicy,
        excludeFromSystemGesture,
        clippingEnabled,
        false
    )

    /**
     * Focusable, securePolicy and clippingEnabled are stored only as the combined flags;
     * inheritSecurePolicy is true only for SecureFlagPolicy.Inherit and keeps that case apart from
     * the others.
     */
    constructor(
        focusable: Boolean,
        isDismissOnBackPress: Boolean,
        isDismissOnClickOutside: Boolean,
        securePolicy: SecureFlagPolicy,
        excludeFromSystemGesture: Boolean,
        clippingEnabled: Boolean,
        usePlatformDefaultWidth: Boolean,
    ) : this(
        createFlags(
            focusable, securePolicy,
            clippingEnabled
        ),
        securePolicy == SecureFlagPolicy.Inherit,
        isDismissOnBackPress,
        isDismissOnClickOutside,
        excludeFromSystemGesture,
        usePlatformDefaultWidth
    )

    // Window flags built from focusability, secure policy and clipping
    val mode: Int = mode
    val inheritSecurePolicy: Boolean = inheritSecurePolicy

    val isDismissOnBackPress: Boolean = isDismissOnBackPress
    val isDismissOnClickOutside: Boolean = isDismissOnClickOutside

    val isExcludeFromSystemGesture: Boolean = isExcludeFromSystemGesture
    val usePlatformDefaultWidth: Boolean = usePlatformDefaultWidth

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupProperties) return false

        if (mode != other.mode) return false
        if (inheritSecurePolicy != other.inheritSecurePolicy) return false
        if (isDismissOnBackPress != other.isDismissOnBackPress) return false
        if (isDismissOnClickOutside != other.isDismissOnClickOutside) return false
        if (isExcludeFromSystemGesture != other.isExcludeFromSystemGesture) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from mode and folds each boolean in with factor 31, using the same fields that
        // equals checks, so equal instances hash equally.
        var result = mode
        result = 31 * result + inheritSecurePolicy.hashCode()
        result = 31 * result + isDismissOnBackPress.hashCode()
        result = 31 * result + isDismissOnClickOutside.hashCode()
        result = 31 * result + isExcludeFromSystemGesture.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        return result
    }
}
