/*
 * Bundles the option lists for every desired-profile attribute into one value, one list of master
 * entries per attribute such as age, income, job or marital status. Nothing here filters, sorts or
 * checks the lists, so an empty list simply means that attribute offers no entries. Being a data
 * class, two instances are equal only when all twenty-six lists are equal element by element, and
 * copy() can replace single lists while sharing the rest.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileAnnualIncomeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileBodyBuildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileCostOfDateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileCountryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileDrinkingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileEducationMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileFemaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHeightMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHolidayMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHomeStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHouseworkMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHowToMeetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileLanguageMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileLodgerMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileMaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileMaritalStatusMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfilePersonalityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileReligionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileSmokingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileSociabilityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileWantChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileWhenMarryMaster

/**
 * Constructor order fixes component1() through component26() for destructuring. It is mostly
 * alphabetical but puts residenceState, homeState, wantChild, whenMarry and religion last, so
 * positional construction or destructuring must follow this declared order rather than the
 * alphabet. Named arguments avoid mixing up the many same-shaped List parameters. Every parameter
 * is required, with no defaults.
 */
data class DesiredProfileMaster(
    val age: List<DesiredProfileAgeMaster>,
    val annualIncome: List<DesiredProfileAnnualIncomeMaster>,
    val bodyBuild: List<DesiredProfileBodyBuildMaster>,
    val child: List<DesiredProfileChildMaster>,
    val costOfDate: List<DesiredProfileCostOfDateMaster>,
    val country: List<DesiredProfileCountryMaster>,
    val drinking: List<DesiredProfileDrinkingMaster>,
    val education: List<DesiredProfileEducationMaster>,
    val femaleJob: List<DesiredProfileFemaleJobMaster>,
    val groups: List<DesiredProfileGroupMaster>,
    val height: List<DesiredProfileHeightMaster>,
    val holiday: List<DesiredProfileHolidayMaster>,
    val housework: List<DesiredProfileHouseworkMaster>,
    val howToMeet: List<DesiredProfileHowToMeetMaster>,
    val language: List<DesiredProfileLanguageMaster>,
    val lodger: List<DesiredProfileLodgerMaster>,
    val maleJob: List<DesiredProfileMaleJobMaster>,
    val maritalStatus: List<DesiredProfileMaritalStatusMaster>,
    val personality: List<DesiredProfilePersonalityMaster>,
    val smoking: List<DesiredProfileSmokingMaster>,
    val sociability: List<DesiredProfileSociabilityMaster>,
    val residenceState: List<DesiredProfileResidenceStateMaster>,
    val homeState: List<DesiredProfileHomeStateMaster>,
    val wantChild: List<DesiredProfileWantChildMaster>,
    val whenMarry: List<DesiredProfileWhenMarryMaster>,
    val religion: List<DesiredProfileReligionMaster>,
) {
    /**
     * The empty companion gives the type a receiver for extensions declared on
     * DesiredProfileMaster.Companion, so such helpers are called as DesiredProfileMaster.name
     * without needing an instance.
     */
    companion object
}
