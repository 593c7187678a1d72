/*
 * The onboarding endpoints of the app's API (Retrofit), written from OnboardingRemoteDataSource's
 * calls: the tutorial progress, the suggested communities by category and the members of the
 * chosen ones, joining communities, the profile and introduction updates (answered with the
 * user), the holiday activities and the introductions generated from them.
 */
package jp.garrator.android.pairs.onboarding.data

import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import unnamed.GeneratedIntroductionsResponse
import unnamed.OnboardingCommunitiesResponse
import unnamed.OnboardingCommunityJoinRequest
import unnamed.OnboardingCommunityMembersResponse
import unnamed.OnboardingHolidayRoutineListResponse
import unnamed.OnboardingIntroductionUpdateBody
import unnamed.OnboardingProfileUpdateBody
import unnamed.OnboardingPutProgressBody
import unnamed.PutGeneratedIntroductionRequest

interface SurveyService {
    @PUT("onboarding/progress")
    suspend fun submitTutorial(@Body body: OnboardingPutProgressBody)

    @GET("onboarding/community")
    suspend fun fetchCommunityOnboarding(): OnboardingCommunitiesResponse

    @GET("onboarding/community/member")
    suspend fun fetchCommunityOnboardingPreview(@Query("community_ids") communityIds: List<Long>): OnboardingCommunityMembersResponse

    @POST("community_user")
    suspend fun postCommunityUser(@Body body: OnboardingCommunityJoinRequest)

    @PUT("onboarding/profile")
    suspend fun updateProfile(@Body body: OnboardingProfileUpdateBody): MeResponse

    @PUT("onboarding/introduction")
    suspend fun updateIntroduction(@Body body: OnboardingIntroductionUpdateBody): MeResponse

    @GET("onboarding/holiday_activity")
    suspend fun fetchHolidayActivities(): OnboardingHolidayRoutineListResponse

    @GET("onboarding/generated_introduction")
    suspend fun fetchGeneratedIntroduction(@Query("holiday_activity_ids") ids: String): GeneratedIntroductionsResponse

    @PUT("onboarding/generated_introduction")
    suspend fun updateIntroductionText(@Body body: PutGeneratedIntroductionRequest)
}
