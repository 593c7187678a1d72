/*
 * Reads the area-and-spot screen's three arguments from either a Bundle or a SavedStateHandle into
 * one value object. Both factories apply the same rules: current_area_id and current_spot_ids are
 * required and non-null, while open_spot_only is optional and defaults to false. A missing or null
 * required value raises IllegalArgumentException, so no partly filled object is ever returned.
 * equals, hashCode and toString are overridden; hashCode and toString go through the array's
 * contents.
 */
package jp.garrator.android.pairs.shotdate.ui.areaspot

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.SpotId
import unnamed.DestinationArgs

internal data class ScreenArgs(
    val currentAreaId: AreaId,
    val currentSpotIds: Array<SpotId>,
    val openSpotOnly: Boolean,
) : DestinationArgs {
    companion object {
        @JvmStatic
        fun fromBundle(
            bundle: Bundle,
        ): ScreenArgs {
            // Keys must match the names used when the Bundle was written; a mismatch falls into
            // the missing-argument branch and throws.
            val __key = "current_area_id"
            val __currentAreaIdArgument: AreaId?
            bundle.setClassLoader(ScreenArgs::class.java.getClassLoader())
            // The class loader set just above lets the Bundle rebuild AreaId and SpotId
            // Parcelables when the values are read below.
            if (bundle.containsKey(__key)) {
                __currentAreaIdArgument = when {
                    // The type check runs only when the key is present; if AreaId were neither
                    // Parcelable nor Serializable, every present value would raise
                    // UnsupportedOperationException, even a valid one.
                    Parcelable::class.java.isAssignableFrom(AreaId::class.java) ||
                        Serializable::class.java.isAssignableFrom(AreaId::class.java) ->
                        bundle.get(__key) as AreaId?

                    else -> throw UnsupportedOperationException(
                        "${AreaId::class.java.name} must implement Parcelable or Serializable or " +
                            "must be an Enum.",
                    )
                }
                // A present key holding null is rejected apart from an absent key, so the two
                // cases give different messages.
                if (__currentAreaIdArgument == null) {
                    throw IllegalArgumentException(
                        "Argument \"$__key\" is marked as non-null " +
                            "but was passed a null value.",
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"$__key\" is missing and " +
                        "does not have an android:defaultValue",
                )
            }

            val __key6 = "current_spot_ids"
            val __currentSpotIdsArgument: Array<SpotId>?
            if (bundle.containsKey(__key6)) {
                // Elements come back as Parcelable and are cast one by one; a non-SpotId element
                // throws ClassCastException, and an empty array passes through as an empty
                // Array<SpotId>.
                val spotIdsArray = bundle.getParcelableArray(__key6)
                __currentSpotIdsArgument = when (spotIdsArray) {
                    null -> null
                    else -> spotIdsArray.map { it as SpotId }.toTypedArray()
                }
                if (__currentSpotIdsArgument == null) {
                    throw IllegalArgumentException(
                        "Argument \"$__key6\" is marked as non-null " +
                            "but was passed a null value.",
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"$__key6\" is missing and " +
                        "does not have an android:defaultValue",
                )
            }
            val __openSpotOnlyArgument: Boolean
            val __key14 = "open_spot_only"
            // This argument never fails: a missing key gives false, and getBoolean also yields
            // false when the stored value is not a Boolean.
            __openSpotOnlyArgument = when {
                bundle.containsKey(__key14) -> bundle.getBoolean(__key14)
                else -> false
            }
            // Both required locals are smart-cast to non-null here because every null path above
            // throws.
            return ScreenArgs(
                currentAreaId = __currentAreaIdArgument,
                currentSpotIds = __currentSpotIdsArgument,
                openSpotOnly = __openSpotOnlyArgument,
            )
        }

        /**
         * Applies the same rules as fromBundle to a SavedStateHandle; no class loader is set, and
         * values are read with typed get calls.
         */
        fun fromSavedStateHandle(
            savedStateHandle: SavedStateHandle,
        ): ScreenArgs {
            val __key = "current_area_id"
            val __currentAreaIdArgument: AreaId?
            if (savedStateHandle.contains(__key)) {
                __currentAreaIdArgument = when {
                    Parcelable::class.java.isAssignableFrom(AreaId::class.java) ||
                        Serializable::class.java.isAssignableFrom(AreaId::class.java) ->
                        savedStateHandle.get<AreaId>(__key)

                    else -> throw UnsupportedOperationException(
                        "${AreaId::class.java.name} must implement Parcelable or Serializable or " +
                            "must be an Enum.",
                    )
                }
                if (__currentAreaIdArgument == null) {
                    throw IllegalArgumentException(
                        "Argument \"$__key\" is marked as non-null " +
                            "but was passed a null value",
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"$__key\" is missing and " +
                        "does not have an android:defaultValue",
                )
            }

            val __key26 = "current_spot_ids"
            val __currentSpotIdsArgument: Array<SpotId>?
            if (savedStateHandle.contains(__key26)) {
                // Read as Array<Parcelable> and cast element by element, so, as in fromBundle, an
                // element that is not a SpotId throws ClassCastException.
                val spotIdsArray = savedStateHandle.get<Array<Parcelable>>(__key26)
                __currentSpotIdsArgument = when (spotIdsArray) {
                    null -> null
                    else -> spotIdsArray.map { it as SpotId }.toTypedArray()
                }
                if (__currentSpotIdsArgument == null) {
                    throw IllegalArgumentException(
                        "Argument \"$__key26\" is marked as non-null " +
                            "but was passed a null value",
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"$__key26\" is missing and " +
                        "does not have an android:defaultValue",
                )
            }
            val __openSpotOnlyArgument: Boolean
            val __key34 = "open_spot_only"
            // The elvis applies to the whole when: an absent key yields false, a stored true
            // yields true, and a present key holding null reaches the throw.
            __openSpotOnlyArgument = when {
                savedStateHandle.contains(__key34) -> savedStateHandle.get<Boolean>(__key34)
                else -> false
            }
                ?: throw IllegalArgumentException(
                    "Argument \"$__key34\" of type boolean " +
                        "does not support null values",
                )
            return ScreenArgs(
                currentAreaId = __currentAreaIdArgument,
                currentSpotIds = __currentSpotIdsArgument,
                openSpotOnly = __openSpotOnlyArgument,
            )
        }
    }

    /**
     * Equality first requires the exact same runtime class, then checks the three properties in
     * declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ScreenArgs

        if (currentAreaId != other.currentAreaId) return false
        // The array is compared by contents
        if (!currentSpotIds.contentEquals(other.currentSpotIds)) return false
        if (openSpotOnly != other.openSpotOnly) return false

        return true
    }

    /**
     * Combines the three hashes with the usual multiplier 31; for example, area hash 1, array
     * content hash 2 and openSpotOnly true (Boolean hash 1231) give 31 * (31 * 1 + 2) + 1231 =
     * 2254. Overflow in the products wraps silently.
     */
    override fun hashCode(): Int {
        var __result = currentAreaId.hashCode()
        __result = 31 * __result + currentSpotIds.contentHashCode()
        __result = 31 * __result + openSpotOnly.hashCode()
        return __result
    }

    /**
     * Array contents are printed through contentToString rather than the array's identity string.
     */
    override fun toString(): String = """ShotDateAreaSpotBottomSheetDialogArgs(currentAreaId=$currentAreaId, currentSpotIds=${currentSpotIds.contentToString()}, openSpotOnly=$openSpotOnly)"""
}
