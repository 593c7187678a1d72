/*
 * Describes one matched partner as a read-only value whose equality and hash cover all eight
 * properties. Instances therefore compare by content rather than identity, and they can serve as
 * map or set keys.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.value.LastLoginState

class MatchingPartner(
    val id: String,
    val imageUri: String,
    val badgeState: Boolean,
    val age: Int,
    val residenceState: String,
    val lastLoginState: LastLoginState,
    val gender: Gender,
    val realMindMatchCount: Int,
) {

    /**
     * Checks run in declaration order and stop at the first differing property. A null or
     * differently typed argument fails the is-check and returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchingPartner) return false
        if (id != other.id) return false
        if (imageUri != other.imageUri) return false
        if (badgeState != other.badgeState) return false
        if (age != other.age) return false
        if (residenceState != other.residenceState) return false
        if (lastLoginState != other.lastLoginState) return false
        if (gender != other.gender) return false
        if (realMindMatchCount != other.realMindMatchCount) return false

        return true
    }

    override fun hashCode(): Int {
        // Each property is folded in the same order as in equals. A property added here but left
        // out of equals would let equal objects hash differently.
        var result = id.hashCode()
        result = 31 * result + imageUri.hashCode()
        result = 31 * result + badgeState.hashCode()
        // Int.hashCode returns the value itself, so age feeds into the hash unchanged.
        result = 31 * result + age.hashCode()
        result = 31 * result + residenceState.hashCode()
        result = 31 * result + lastLoginState.hashCode()
        result = 31 * result + gender.hashCode()
        result = 31 * result + realMindMatchCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "MatchingPartner(id=$id, imageUri=$imageUri, badgeState=$badgeState, age=$age, residenceState=$residenceState, lastLoginState=$lastLoginState, gender=$gender, realMindMatchCount=$realMindMatchCount)"
    }
}
