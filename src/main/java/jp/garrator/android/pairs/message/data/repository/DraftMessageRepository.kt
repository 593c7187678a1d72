/*
 * Reads and writes a partner's draft message through the DAO, converting between the stored entity
 * and DraftMessage.
 */
package jp.garrator.android.pairs.message.data.repository

import unnamed.DraftMessage
import unnamed.DraftMessageDao

class DraftMessageRepository(
    private val dao: DraftMessageDao
) {

    suspend fun getOrNull(partnerId: String): DraftMessage? {
        return dao.getDraftMessage(partnerId)
    }

    suspend fun saveDraft(draftMessage: DraftMessage) {
        dao.saveDraftMessage(draftMessage)
    }
}
