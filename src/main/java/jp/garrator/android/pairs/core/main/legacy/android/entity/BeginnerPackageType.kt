/*
 * Exposes a serializable status and wraps it into a BeginnerPackage value.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.java.value.BeginnerPackage

interface BeginnerPackageType : Serializable {
    val status: BeginnerPackage.Status
    /**
     * Builds a new BeginnerPackage on every call, from the current status.
     */
    fun toBeginnerPackage(): BeginnerPackage {
        return BeginnerPackage(status)
    }

    // Builds the plain value from any BeginnerPackageType, as BeginnerPackage.toBeginnerPackage asks.
    object BeginnerPackageConverter {
        fun convert(type: BeginnerPackageType): BeginnerPackage = BeginnerPackage(type.status)
    }
}
