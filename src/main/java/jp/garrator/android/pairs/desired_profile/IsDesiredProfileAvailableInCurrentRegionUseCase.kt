/*
 * Decides whether a desired-profile group may be shown in the app's current service region.
 * isAvailable looks up the master type for a groupId through findDesiredProfileType, then checks
 * that type against a fixed list for each region. The master list comes from ProfileRepository on
 * first use and stays in cachedMasterTypes for later calls. A failed fetch leaves the cache null,
 * so the next call fetches again.
 */
package jp.garrator.android.pairs.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileAnnualIncomeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileBodyBuildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileCostOfDateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileCountryMasterType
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
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfilePersonalityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileReligionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileSmokingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileSociabilityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileWantChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileWhenMarryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.NoValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import unnamed.DesiredProfileDataFactory
import unnamed.Environment
import unnamed.GroupFilter
import unnamed.ProfileRepository

/**
 * The repository is only used while the cache is empty, but the environment's region is read on
 * every isAvailable call.
 */
class IsDesiredProfileAvailableInCurrentRegionUseCase(
    private val masterRepository: ProfileRepository,
    private val environment: Environment,
) : GroupFilter {

    /**
     * Null means the list is not loaded yet or the last load failed. A non-null list, even an
     * empty one, is never fetched again, and it holds at most one entry per groupId.
     */
    private val cachedMasterTypes = MutableStateFlow<List<DesiredProfileMasterType>?>(null)

    /**
     * Returns null both when the master list cannot be loaded and when no entry has the given
     * groupId, and isAvailable treats both cases as unavailable.
     */
    private suspend fun findDesiredProfileType(groupId: Long): DesiredProfileMasterType? {
        // マスタは未取得の場合のみ取得し、groupIdごとに1件に絞ってキャッシュする
        if (cachedMasterTypes.value == null) {
            // The cache takes whatever the lambda returns, so a failed fetch writes null back and
            // the null check above passes again on the next call.
            cachedMasterTypes.update {
                // The fetched profile's desireProfile is turned into master types. distinctBy
                // keeps only the first type seen for each groupId, so if two types share groupId
                // 3, only the earlier one can ever be found.
                masterRepository.fetchProfile()
                    .map { profile -> profile.desireProfile }
                    .fold(
                        onSuccess = { desireProfile ->
                            DesiredProfileDataFactory.create(desireProfile)
                                .distinctBy { desiredProfileDataMasterType -> desiredProfileDataMasterType.groupId }
                        },
                        onFailure = { null },
                    )
            }
        }
        // This is a linear scan that compares the caller's Long with the value inside each cached
        // type's groupId.
        return cachedMasterTypes.value?.find { type -> type.groupId.value == groupId }
    }

    /**
     * For example, a groupId that resolves to DesiredProfileReligionMaster gives false in Japan
     * and true in Korea. One that resolves to DesiredProfileAgeMaster gives true in both regions.
     */
    override suspend fun isAvailable(groupId: Long): Boolean {
        val type = findDesiredProfileType(groupId)
        // Both when expressions are used as values and have no else branch, so the compiler
        // requires every region, every master subtype and null to be handled. A new subtype will
        // not build until it is placed in both the Japan and the Korea lists.
        return when (environment.region) {
            // NoValue counts as available here. Only the religion type and an unresolved groupId
            // (null) are rejected.
            Region.Japan -> when (type) {
                // サービス地域が日本で使用可のもの
                is DesiredProfileAgeMaster,
                is DesiredProfileAnnualIncomeMaster,
                is DesiredProfileBodyBuildMaster,
                is DesiredProfileChildMaster,
                is DesiredProfileCostOfDateMaster,
                is DesiredProfileCountryMasterType,
                is DesiredProfileDrinkingMaster,
                is DesiredProfileEducationMaster,
                is DesiredProfileFemaleJobMaster,
                is DesiredProfileHeightMaster,
                is DesiredProfileHolidayMaster,
                is DesiredProfileHomeStateMaster,
                is DesiredProfileHouseworkMaster,
                is DesiredProfileHowToMeetMaster,
                is DesiredProfileLanguageMaster,
                is DesiredProfileLodgerMaster,
                is DesiredProfileMaleJobMaster,
                is DesiredProfileMaritalStatusMaster,
                is DesiredProfilePersonalityMaster,
                is DesiredProfileResidenceStateMaster,
                is DesiredProfileSmokingMaster,
                is DesiredProfileSociabilityMaster,
                is DesiredProfileWantChildMaster,
                is DesiredProfileWhenMarryMaster,
                is NoValue,
                -> true

                // サービス地域が日本では使用不可のもの
                is DesiredProfileReligionMaster,
                null,
                -> false
            }

            // Unlike Japan, Korea allows the religion type. It rejects the child, date cost,
            // holiday, home state, housework, language, lodger, marital status, sociability and
            // want-child types.
            Region.Korea -> when (type) {
                // サービス地域が韓国で使用可のもの
                is DesiredProfileAgeMaster,
                is DesiredProfileAnnualIncomeMaster,
                is DesiredProfileBodyBuildMaster,
                is DesiredProfileCountryMasterType,
                is DesiredProfileDrinkingMaster,
                is DesiredProfileEducationMaster,
                is DesiredProfileFemaleJobMaster,
                is DesiredProfileHeightMaster,
                is DesiredProfileHowToMeetMaster,
                is DesiredProfileMaleJobMaster,
                is DesiredProfilePersonalityMaster,
                is DesiredProfileReligionMaster,
                is DesiredProfileResidenceStateMaster,
                is DesiredProfileSmokingMaster,
                is DesiredProfileWhenMarryMaster,
                is NoValue,
                -> true

                // サービス地域が韓国では使用不可のもの
                is DesiredProfileChildMaster,
                is DesiredProfileCostOfDateMaster,
                is DesiredProfileHolidayMaster,
                is DesiredProfileHomeStateMaster,
                is DesiredProfileHouseworkMaster,
                is DesiredProfileLanguageMaster,
                is DesiredProfileLodgerMaster,
                is DesiredProfileMaritalStatusMaster,
                is DesiredProfileSociabilityMaster,
                is DesiredProfileWantChildMaster,
                null,
                -> false
            }
        }
    }
}
