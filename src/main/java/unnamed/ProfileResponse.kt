/*
 * Decodes one profile JSON object with kotlinx.serialization and converts it into a
 * Partner.Profile.Detail, or for the signed-in user into a ProfileSchema. Each snake_case key maps onto a private camelCase property. Most
 * attributes come as a pair: a display string and a numeric id. Every property has a default, so
 * any absent key decodes to "" or 0 instead of failing. Because all properties are private,
 * toDetail and toSchema are the only ways to read the decoded values out.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.japan.data.ProfileSchema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName fixes the serial name in the descriptor to this string, whatever the
 * Kotlin package is. Any polymorphic type discriminator therefore carries this name. The
 * constructor defaults are what make each key optional. For example, decoding {"job":"x"} gives
 * job = "x" and jobId = 0, and every other String is "" and every other Long is 0.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.ProfileResponse")
class ProfileResponse(
    @SerialName("annual_income") private val annualIncome: String = "",
    @SerialName("annual_income_id") private val annualIncomeId: Long = 0,
    @SerialName("blood_type") private val bloodType: String = "",
    @SerialName("blood_type_id") private val bloodTypeId: Long = 0,
    @SerialName("body_build") private val bodyBuild: String = "",
    @SerialName("body_build_id") private val bodyBuildId: Long = 0,
    @SerialName("child") private val child: String = "",
    @SerialName("child_id") private val childId: Long = 0,
    @SerialName("cost_of_date") private val costOfDate: String = "",
    @SerialName("cost_of_date_id") private val costOfDateId: Long = 0,
    @SerialName("distance_id") private val distanceId: Long = 0,
    @SerialName("drinking") private val drinking: String = "",
    @SerialName("drinking_id") private val drinkingId: Long = 0,
    @SerialName("education") private val education: String = "",
    @SerialName("education_id") private val educationId: Long = 0,
    @SerialName("education_other") private val educationOther: String = "",
    @SerialName("holiday") private val holiday: String = "",
    @SerialName("holiday_id") private val holidayId: Long = 0,
    @SerialName("home_country") private val homeCountry: String = "",
    @SerialName("home_country_id") private val homeCountryId: Long = 0,
    @SerialName("home_state") private val homeState: String = "",
    @SerialName("home_state_id") private val homeStateId: Long = 0,
    @SerialName("housework") private val housework: String = "",
    @SerialName("housework_id") private val houseworkId: Long = 0,
    @SerialName("how_to_meet") private val howToMeet: String = "",
    @SerialName("how_to_meet_id") private val howToMeetId: Long = 0,
    @SerialName("job") private val job: String = "",
    @SerialName("job_id") private val jobId: Long = 0,
    @SerialName("job_other") private val jobOther: String = "",
    @SerialName("last_login") private val lastLogin: String = "",
    @SerialName("last_login_id") private val lastLoginId: Long = 0,
    @SerialName("lodger") private val lodger: String = "",
    @SerialName("lodger_id") private val lodgerId: Long = 0,
    @SerialName("marital_status") private val maritalStatus: String = "",
    @SerialName("marital_status_id") private val maritalStatusId: Long = 0,
    @SerialName("nth_child") private val nthChild: String = "",
    @SerialName("nth_child_id") private val nthChildId: Long = 0,
    @SerialName("residence_country") private val residenceCountry: String = "",
    @SerialName("residence_country_id") private val residenceCountryId: Long = 0,
    @SerialName("residence_state") private val residenceState: String = "",
    @SerialName("residence_state_id") private val residenceStateId: Long = 0,
    @SerialName("smoking") private val smoking: String = "",
    @SerialName("smoking_id") private val smokingId: Long = 0,
    @SerialName("religion") private val religion: String = "",
    @SerialName("religion_id") private val religionId: Long = 0,
    @SerialName("sociability") private val sociability: String = "",
    @SerialName("sociability_id") private val sociabilityId: Long = 0,
    @SerialName("want_child") private val wantChild: String = "",
    @SerialName("want_child_id") private val wantChildId: Long = 0,
    @SerialName("when_marry") private val whenMarry: String = "",
    @SerialName("when_marry_id") private val whenMarryId: Long = 0,
    @SerialName("sixteen_personality_type_id") private val sixteenPersonalityTypeId: Long = 0,
    @SerialName("sixteen_personality_type") private val sixteenPersonalityType: String = "",
) {
    // The signed-in user's own profile, as MeResponse stores it (the same values but the distance).
    fun toSchema(): ProfileSchema = ProfileSchema(
        annualIncome = annualIncome,
        annualIncomeId = annualIncomeId,
        bloodType = bloodType,
        bloodTypeId = bloodTypeId,
        bodyBuild = bodyBuild,
        bodyBuildId = bodyBuildId,
        child = child,
        childId = childId,
        costOfDate = costOfDate,
        costOfDateId = costOfDateId,
        drinking = drinking,
        drinkingId = drinkingId,
        education = education,
        educationId = educationId,
        educationOther = educationOther,
        holiday = holiday,
        holidayId = holidayId,
        homeCountry = homeCountry,
        homeCountryId = homeCountryId,
        homeState = homeState,
        homeStateId = homeStateId,
        housework = housework,
        houseworkId = houseworkId,
        howToMeet = howToMeet,
        howToMeetId = howToMeetId,
        job = job,
        jobId = jobId,
        jobOther = jobOther,
        lastLogin = lastLogin,
        lastLoginId = lastLoginId,
        lodger = lodger,
        lodgerId = lodgerId,
        maritalStatus = maritalStatus,
        maritalStatusId = maritalStatusId,
        nthChild = nthChild,
        nthChildId = nthChildId,
        residenceCountry = residenceCountry,
        residenceCountryId = residenceCountryId,
        residenceState = residenceState,
        residenceStateId = residenceStateId,
        smoking = smoking,
        smokingId = smokingId,
        religion = religion,
        religionId = religionId,
        sociability = sociability,
        sociabilityId = sociabilityId,
        wantChild = wantChild,
        wantChildId = wantChildId,
        whenMarry = whenMarry,
        whenMarryId = whenMarryId,
        sixteenPersonalityTypeId = sixteenPersonalityTypeId,
        sixteenPersonalityType = sixteenPersonalityType
    )

    // Builds the Detail with positional arguments, so the sequence must match the order of
    // Detail's constructor parameters. Nearly every argument is a String or a Long. Moving an
    // argument next to another of the same type would still compile but would put a value in the
    // wrong field. A literal 0 fills the slot between costOfDateId and distanceId, so every later
    // argument sits one position further on than a plain pairing would suggest. The final pair is
    // passed id first and then the string, the reverse of the other pairs. Any field added to or
    // removed from Detail needs a matching change here, in the same position.
    fun toDetail(): Partner.Profile.Detail = Partner.Profile.Detail(
        annualIncome,
        annualIncomeId,
        bloodType,
        bloodTypeId,
        bodyBuild,
        bodyBuildId,
        child,
        childId,
        costOfDate,
        costOfDateId,
        // This response carries no value for this slot of the detail
        0,
        distanceId,
        drinking,
        drinkingId,
        education,
        educationId,
        educationOther,
        holiday,
        holidayId,
        homeCountry,
        homeCountryId,
        homeState,
        homeStateId,
        housework,
        houseworkId,
        howToMeet,
        howToMeetId,
        job,
        jobId,
        jobOther,
        lastLogin,
        lastLoginId,
        lodger,
        lodgerId,
        maritalStatus,
        maritalStatusId,
        nthChild,
        nthChildId,
        residenceCountry,
        residenceCountryId,
        residenceState,
        residenceStateId,
        smoking,
        smokingId,
        religion,
        religionId,
        sociability,
        sociabilityId,
        wantChild,
        wantChildId,
        whenMarry,
        whenMarryId,
        sixteenPersonalityTypeId,
        sixteenPersonalityType
    )
}
