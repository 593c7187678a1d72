/*
 * Room DAO of the DraftMessage table: a partner's draft, or null, and saving one over the last.
 * DraftMessageDaoImpl implements it.
 */
package unnamed

interface DraftMessageDao {
    suspend fun getDraftMessage(partnerId: String): DraftMessage?

    suspend fun saveDraftMessage(draftMessage: DraftMessage)
}
