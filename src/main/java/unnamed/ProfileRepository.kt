/*
 * Gives access to profile-related master data. Most values come as single-shot streams or flow
 * sources. Suspending calls fetch, refresh or sync the profile master, load settings and
 * summaries, read the server time and version code, and clear cached data.
 */
package unnamed

import android.content.Context
import java.time.ZonedDateTime
import kotlinx.coroutines.rx2.rxSingle
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster

interface ProfileRepository {
    val nameListFlow: Single<List<String>>
    val matchFlow: FlowSource2<IcChipVerificationMaster>
    /**
     * Unlike the other members, residence states come as a plain list and are read synchronously.
     */
    val residenceStates: List<ProfileResidenceStateMaster>
    val profileStateFlow: Single<MatchingMaster>
    val settingsFlow: FlowSource2<UserRatingMaster>
    val detailFlow: FlowSource2<SearchConditionMaster>
    val statusFlow: FlowSource2<GroupTalkMaster>
    val profileMasterFlow: FlowSource2<ProfileMaster>
    suspend fun fetchServerTime(context: Context): ZonedDateTime
    suspend fun clearCache()
    /**
     * These return their outcome wrapped in Result, while fetchSummary returns its value directly.
     */
    suspend fun fetchProfile(): Result<MatchingMaster>
    suspend fun fetchSettings(): Result<MasterRecord>
    suspend fun fetchSummary(): ShotDateMaster
    suspend fun getVersionCode(context: Context): Int
    suspend fun refreshProfile(): Result<MatchingMaster>
    suspend fun syncProfile(): Result<MatchingMaster>

    // syncProfile as a Single, for the Rx sign-in chains; a failed sync is the Single's error.
    fun syncProfileSingle(): Single<MatchingMaster> = rxSingle { syncProfile().getOrThrow() }
}
