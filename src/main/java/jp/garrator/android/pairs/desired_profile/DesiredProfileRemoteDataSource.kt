/*
 * Builds request bodies for creating, editing and deleting a user's desired-profile entries and
 * sends them through DesiredProfileApi. Add and update copy a DesiredProfile into an
 * ElementMapBuilder in the same way, except for the key that identifies the entry. Each call runs
 * inside runApiCatchingWithRetry with the shared defaultRetryPolicy. All write calls target
 * me/desired_profile: add as a POST, update as a PUT, and delete with the id as a query parameter.
 */
package jp.garrator.android.pairs.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse

import unnamed.ApiRequest
import unnamed.Body
import unnamed.DELETE
import unnamed.ElementMapBuilder
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.Post
import unnamed.Put
import unnamed.Query
import unnamed.SampleListResponse
import unnamed.SerializedSealed
import unnamed.addNumber
import unnamed.putBuiltValue
import unnamed.putNumber
import unnamed.putString

class DesiredProfileRemoteDataSource(
    private val service: DesiredProfileApi,
    private val errorHandler: ExceptionMapper,
    private val defaultRetryPolicy: ApiRequest
) : ClientType {
    suspend fun addDesiredProfile(
        editingProfile: DesiredProfile
    ) = runApiCatchingWithRetry(defaultRetryPolicy) {
        val builder = ElementMapBuilder()
        builder.putNumber("group_id", editingProfile.groupId.value)
        builder.putString("comment", editingProfile.comment)
        // Choice-type data sends the chosen item ids, range data sends its bounds
        when (val data = editingProfile.data) {
            is DesiredProfileData.MultipleChoice, is DesiredProfileData.Residence -> {
                // Item ids are appended in list order, so items with ids 1 and 4 give item_ids [1,
                // 4].
                builder.putBuiltValue("item_ids") {
                    data.items.map { addNumber(it.id.value) }
                }
            }
            is DesiredProfileData.Range -> {
                // A Range with lower id 3 and higher id 7 sends lower_id 3 and higher_id 7, and no
                // item_ids key.
                builder.putNumber("lower_id", data.lower.id.value)
                builder.putNumber("higher_id", data.higher.id.value)
            }
        }
        val requestBody = builder.snapshot()
        // This call issues the HTTP POST to me/desired_profile.
        service.putDesiredProfile(requestBody)
    }

    /**
     * Fetches sample comments with no parameters, under the same retry policy.
     */
    suspend fun getCommentSample() = runApiCatchingWithRetry(defaultRetryPolicy) { service.fetchCommentSample() }

    suspend fun updateDesiredProfile(
        desiredProfile: DesiredProfile
    ) = runApiCatchingWithRetry(defaultRetryPolicy) {
        val builder = ElementMapBuilder()
        // Update addresses the existing entry by its own id instead of group_id, and the remaining
        // fields are written the same way as in add.
        builder.putNumber("id", desiredProfile.id.value)
        builder.putString("comment", desiredProfile.comment)
        // Choice-type data sends the chosen item ids, range data sends its bounds
        when (val data = desiredProfile.data) {
            is DesiredProfileData.MultipleChoice, is DesiredProfileData.Residence -> {
                builder.putBuiltValue("item_ids") { data.items.forEach { addNumber(it.id.value) } }
            }
            is DesiredProfileData.Range -> {
                builder.putNumber("lower_id", data.lower.id.value)
                builder.putNumber("higher_id", data.higher.id.value)
            }
        }
        val requestBody = builder.snapshot()
        // This call issues the HTTP PUT to the same path that add uses.
        service.postDesiredProfile(requestBody)
    }

    /**
     * Deletion builds no body and sends only the raw Long of the id as the id query parameter.
     */
    suspend fun deleteDesiredProfile(
        id: CoreDesiredProfileType.Id,
    ) = runApiCatchingWithRetry(defaultRetryPolicy) { service.deleteDesiredProfileById(id.value) }

    /**
     * Exposes the injected ExceptionMapper as ClientType's errorMapper.
     */
    override fun getErrorMapper() = errorHandler

    /**
     * Every endpoint returns MeResponse except the sample fetch, which returns SampleListResponse.
     */
    interface DesiredProfileApi {
        @Post("me/desired_profile")
        suspend fun putDesiredProfile(@Body body: SerializedSealed): MeResponse

        @GetRequest("me/desired_profile/sample")
        suspend fun fetchCommentSample(): SampleListResponse

        @Put("me/desired_profile")
        suspend fun postDesiredProfile(@Body body: SerializedSealed): MeResponse

        @DELETE("me/desired_profile")
        suspend fun deleteDesiredProfileById(@Query("id") desiredProfileId: Long): MeResponse
    }
}
