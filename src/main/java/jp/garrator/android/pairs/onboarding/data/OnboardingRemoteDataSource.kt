/*
 * Turns onboarding server calls on SurveyService into Result values. Each method builds the
 * request shape from its arguments, makes exactly one service call inside runApiCatching, and
 * returns what that yields. Nothing is kept between calls beyond the injected service and error
 * mapper, so the methods have no required call order.
 */
package jp.garrator.android.pairs.onboarding.data

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.onboarding.data.value.TutorialId
import jp.garrator.android.pairs.onboarding.data.value.TutorialPassType

import unnamed.ExceptionMapper
import unnamed.GeneratedIntroductionsResponse
import unnamed.OnboardingCommunityJoinRequest
import unnamed.OnboardingCommunitiesResponse
import unnamed.OnboardingHolidayRoutineListResponse
import unnamed.OnboardingIntroductionUpdateBody
import unnamed.OnboardingProfileUpdateBody
import unnamed.OnboardingPutProgressBody
import unnamed.OnboardingCommunityMembersResponse
import unnamed.PutGeneratedIntroductionRequest

/**
 * errorHandler is an override because ClientType declares it.
 */
class OnboardingRemoteDataSource(
    private val service: SurveyService,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * Sends the wire forms of the value types: type.key and id.rawValue, not the wrapper objects.
     */
    suspend fun putProgress(id: TutorialId, type: TutorialPassType): Result<Unit> {
        return runApiCatching {
            service.submitTutorial(
                OnboardingPutProgressBody(
                    passType = type.key,
                    tutorialId = id.rawValue
                )
            )
        }
    }

    suspend fun getOnboardingCommunities(): Result<OnboardingCommunitiesResponse> {
        return runApiCatching {
            service.fetchCommunityOnboarding()
        }
    }

    /**
     * The IDs go to the preview call as a list, unlike getGeneratedIntroductions, which joins them
     * into one string.
     */
    suspend fun getOnboardingCommunityMembers(communityIds: List<Long>): Result<OnboardingCommunityMembersResponse> {
        return runApiCatching {
            service.fetchCommunityOnboardingPreview(communityIds)
        }
    }

    suspend fun joinCommunities(communityIds: List<Long>): Result<Unit> {
        return runApiCatching {
            service.postCommunityUser(
                OnboardingCommunityJoinRequest(
                    communityIds = communityIds
                )
            )
        }
    }

    /**
     * Both profile and introduction updates return the caller's full MeResponse rather than Unit.
     */
    suspend fun updateProfile(body: OnboardingProfileUpdateBody): Result<MeResponse> {
        return runApiCatching {
            service.updateProfile(body)
        }
    }

    suspend fun updateIntroduction(body: OnboardingIntroductionUpdateBody): Result<MeResponse> {
        return runApiCatching {
            service.updateIntroduction(body)
        }
    }

    suspend fun getHolidayRoutines(): Result<OnboardingHolidayRoutineListResponse> {
        return runApiCatching {
            service.fetchHolidayActivities()
        }
    }

    /**
     * The service takes one comma-separated string. For example, [3, 7, 12] becomes "3,7,12", and
     * an empty list becomes an empty string.
     */
    suspend fun getGeneratedIntroductions(holidayActivityIds: List<Long>): Result<GeneratedIntroductionsResponse> {
        return runApiCatching {
            service.fetchGeneratedIntroduction(
                ids = holidayActivityIds.joinToString(",")
            )
        }
    }

    /**
     * The activity IDs are sent in the request body as a list, together with the ID of the chosen
     * generated introduction.
     */
    suspend fun putGeneratedIntroduction(
        holidayActivityIds: List<Long>,
        introductionId: Long
    ): Result<Unit> {
        return runApiCatching {
            service.updateIntroductionText(
                PutGeneratedIntroductionRequest(
                    holidayActivityIds = holidayActivityIds,
                    introductionId = introductionId
                )
            )
        }
    }
}
