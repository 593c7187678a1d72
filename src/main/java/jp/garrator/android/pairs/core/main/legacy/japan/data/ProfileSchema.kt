/*
 * Holds one user's profile as an immutable value that implements ProfileType, with most attributes
 * stored as a display string paired with a Long id. educationOther and jobOther carry only a
 * string. fromProfile builds an instance from any ProfileType by copying every property. toProfile
 * passes conversion to Me.Profile on to ProfileType's own implementation. Being a data class,
 * equals, hashCode and copy cover all 52 constructor properties.
 */
package jp.garrator.android.pairs.core.main.legacy.japan.data

import jp.garrator.android.pairs.core.main.legacy.android.entity.ProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

/**
 *
 * プロフィール
 *
 */
data class ProfileSchema(
    override val annualIncome: String,
    override val annualIncomeId: Long,
    override val bloodType: String,
    override val bloodTypeId: Long,
    override val bodyBuild: String,
    override val bodyBuildId: Long,
    override val child: String,
    override val childId: Long,
    override val costOfDate: String,
    override val costOfDateId: Long,
    override val drinking: String,
    override val drinkingId: Long,
    override val education: String,
    override val educationId: Long,
    override val educationOther: String,
    override val holiday: String,
    override val holidayId: Long,
    override val homeCountry: String,
    override val homeCountryId: Long,
    override val homeState: String,
    override val homeStateId: Long,
    override val housework: String,
    override val houseworkId: Long,
    override val howToMeet: String,
    override val howToMeetId: Long,
    override val job: String,
    override val jobId: Long,
    override val jobOther: String,
    override val lastLogin: String,
    override val lastLoginId: Long,
    override val lodger: String,
    override val lodgerId: Long,
    override val maritalStatus: String,
    override val maritalStatusId: Long,
    override val nthChild: String,
    override val nthChildId: Long,
    override val residenceCountry: String,
    override val residenceCountryId: Long,
    override val residenceState: String,
    override val residenceStateId: Long,
    override val smoking: String,
    override val smokingId: Long,
    override val religion: String,
    override val religionId: Long,
    override val sociability: String,
    override val sociabilityId: Long,
    override val wantChild: String,
    override val wantChildId: Long,
    override val whenMarry: String,
    override val whenMarryId: Long,
    override val sixteenPersonalityTypeId: Long,
    override val sixteenPersonalityType: String
) : ProfileType {
    // Holds the factory, so it can be called as ProfileSchema.fromProfile without an instance.
    companion object {
        /**
         * Copies all 52 properties positionally, so the argument order must match the constructor
         * exactly. Many neighbours share a type (String then Long, or two Strings such as
         * education and educationOther), so a swapped pair still compiles and silently moves
         * values between fields. The last pair passes the id before the string, matching the
         * constructor's order for sixteenPersonalityTypeId. For example, a source with jobId 3 and
         * job "X" yields an instance with jobId 3 and job "X".
         */
        fun fromProfile(profile: ProfileType) = ProfileSchema(
            profile.annualIncome,
            profile.annualIncomeId,
            profile.bloodType,
            profile.bloodTypeId,
            profile.bodyBuild,
            profile.bodyBuildId,
            profile.child,
            profile.childId,
            profile.costOfDate,
            profile.costOfDateId,
            profile.drinking,
            profile.drinkingId,
            profile.education,
            profile.educationId,
            profile.educationOther,
            profile.holiday,
            profile.holidayId,
            profile.homeCountry,
            profile.homeCountryId,
            profile.homeState,
            profile.homeStateId,
            profile.housework,
            profile.houseworkId,
            profile.howToMeet,
            profile.howToMeetId,
            profile.job,
            profile.jobId,
            profile.jobOther,
            profile.lastLogin,
            profile.lastLoginId,
            profile.lodger,
            profile.lodgerId,
            profile.maritalStatus,
            profile.maritalStatusId,
            profile.nthChild,
            profile.nthChildId,
            profile.residenceCountry,
            profile.residenceCountryId,
            profile.residenceState,
            profile.residenceStateId,
            profile.smoking,
            profile.smokingId,
            profile.religion,
            profile.religionId,
            profile.sociability,
            profile.sociabilityId,
            profile.wantChild,
            profile.wantChildId,
            profile.whenMarry,
            profile.whenMarryId,
            profile.sixteenPersonalityTypeId,
            profile.sixteenPersonalityType
        )
    }

    // Only calls the ProfileType default through super, so any change to how Me.Profile is built
    // is made in that interface, not here.
    override fun toProfile(): Me.Profile = super.toProfile()
}
