/*
 * Holds the set of enabled feature keys, which defaults to empty. Equality and the hash depend
 * only on that set, so flags holding the same keys compare equal.
 */
package jp.garrator.android.pairs.core.main.data.featureflag

import java.util.EnumSet

class FeatureFlag(
    val values: EnumSet<Key> = EnumSet.noneOf(Key::class.java)
) {

    /**
     * A key counts as enabled only while it is present in values.
     */
    enum class Key {
        DisableGroupTalkSingleHostLimitation,
        VisitorScreenThreeColumns,
    }

    override fun toString(): String {
        return "FeatureFlag(values=$values)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureFlag) return false

        if (values != other.values) return false

        return true
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }
}
