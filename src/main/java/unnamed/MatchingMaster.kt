/*
 * Bundles seven master-data objects into one read-only value with hand-written value semantics.
 * Equality compares every property in declaration order, and the hash mixes the same properties
 * with the multiply-by-31 scheme, so equal instances always hash alike.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster

class MatchingMaster(
    val profile: ProfileMaster,
    val searchCondition: SearchConditionMaster,
    val desireProfile: DesiredProfileMaster,
    val groupTalk: GroupTalkMaster,
    val userRating: UserRatingMaster,
    val shotDate: ShotDateMaster,
    val icChipVerificationMaster: IcChipVerificationMaster,
) {
    /**
     * The empty companion lets extension functions be declared on MatchingMaster.Companion.
     */
    companion object {}

    /**
     * Each comparison relies on the property type's own equals, and the first mismatch returns
     * false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchingMaster) return false
        if (profile != other.profile) return false
        if (searchCondition != other.searchCondition) return false
        if (desireProfile != other.desireProfile) return false
        if (groupTalk != other.groupTalk) return false
        if (userRating != other.userRating) return false
        if (shotDate != other.shotDate) return false
        if (icChipVerificationMaster != other.icChipVerificationMaster) return false

        return true
    }

    override fun hashCode(): Int {
        // With two properties a and b the result would be 31 * a.hashCode() + b.hashCode(). Any
        // property added to equals must be added here too.
        var result = profile.hashCode()
        result = 31 * result + searchCondition.hashCode()
        result = 31 * result + desireProfile.hashCode()
        result = 31 * result + groupTalk.hashCode()
        result = 31 * result + userRating.hashCode()
        result = 31 * result + shotDate.hashCode()
        result = 31 * result + icChipVerificationMaster.hashCode()
        return result
    }

    override fun toString(): String {
        // The text begins with "Master(", not the class name, so log searches must use that
        // prefix.
        return "Master(profile=$profile, searchCondition=$searchCondition, desireProfile=$desireProfile, groupTalk=$groupTalk, userRating=$userRating, shotDate=$shotDate, icChipVerificationMaster=$icChipVerificationMaster)"
    }
}
