/*
 * Data class holding a beginner package status. It is copied from any BeginnerPackageType and
 * turned back into a BeginnerPackage through the interface's default conversion.
 */
package jp.garrator.android.pairs.core.main.legacy.japan.data

import jp.garrator.android.pairs.core.main.legacy.android.entity.BeginnerPackageType
import jp.garrator.android.pairs.core.main.legacy.java.value.BeginnerPackage

data class BeginnerPackageSchema(
    override val status: BeginnerPackage.Status
) : BeginnerPackageType {
    companion object {
        fun fromType(type: BeginnerPackageType): BeginnerPackageSchema {
            return BeginnerPackageSchema(
                type.status
            )
        }
    }

    override fun toBeginnerPackage(): BeginnerPackage {
        // Calls the interface's implementation unchanged, so this override adds no behaviour of
        // its own.
        return super.toBeginnerPackage()
    }
}
