/*
 * Wraps a status and converts itself through BeginnerPackageType's converter; the status comes
 * from integer codes.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

import jp.garrator.android.pairs.core.main.legacy.android.entity.BeginnerPackageType

data class BeginnerPackage(
    override val status: Status
) : BeginnerPackageType {

    override fun toBeginnerPackage(): BeginnerPackage {
        return BeginnerPackageType.BeginnerPackageConverter.convert(this)
    }

    enum class Status(val value: Int?) {
        Active(1),
        Inactive(2),
        Unknown(null),
        ;

        companion object {
            /**
             * Any code other than 1 or 2 gives Unknown, for example fromValue(3); a non-null Int
             * never matches Unknown's null value.
             */
            fun fromValue(value: Int): Status {
                return Status.values().find { it.value == value } ?: Unknown
            }
        }
    }
}
