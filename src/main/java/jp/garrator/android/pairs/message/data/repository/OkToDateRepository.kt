/*
 * Keeps two once-only "seen" flags in session preferences and forwards dating-intention and survey
 * updates to the remote source for coroutine callers. Flag reads and writes move onto the IO
 * dispatcher, while the remote calls return the source's Result unchanged.
 */
package jp.garrator.android.pairs.message.data.repository

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.message.data.client.OkToDateRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OkToDateRepository(
    private val dataSource: OkToDateRemoteDataSource,
    private val preference: SessionVolatilePreferenceType,
    private val client: OkToDateRemoteDataSource,
) {
    suspend fun hasSeenOkToDateTips(): Boolean {
        return withContext(Dispatchers.IO) {
            // Defaults to false, so a session with no stored value counts the tip as unseen.
            preference.get(SessionVolatilePreferenceType.Target.HasSeenOkToDateTip, false)
        }
    }

    suspend fun markOkToDateTipsAsSeen() {
        withContext(Dispatchers.IO) {
            preference.put(SessionVolatilePreferenceType.Target.HasSeenOkToDateTip, true)
        }
    }

    suspend fun hasSeenOkToDateTutorials(): Boolean {
        return withContext(Dispatchers.IO) {
            // Same default as the tip flag, kept under its own key.
            preference.get(SessionVolatilePreferenceType.Target.HasSeenOkToDateTutorials, false)
        }
    }

    suspend fun markOkToDateTutorialsAsSeen() {
        withContext(Dispatchers.IO) {
            preference.put(SessionVolatilePreferenceType.Target.HasSeenOkToDateTutorials, true)
        }
    }

    /**
     * Not wrapped in withContext, so any thread switching is left to the data source.
     */
    suspend fun putDatingIntention(userId: String, okToDateIds: List<Int>): Result<Unit> {
        return dataSource.putDatingIntention(
            partnerId = userId,
            intentionIds = okToDateIds,
        )
    }

    suspend fun updateSurvey(userId: String, surveyId: Long): Result<Unit> {
        // Goes through client rather than dataSource, although both have the same type.
        return client.updateSurvey(userId, surveyId)
    }
}
