/*
 * Forwards draft loading and saving to DraftMessageRepository; loadDraft yields null when the
 * repository has no draft for the key.
 */
package unnamed

import jp.garrator.android.pairs.message.data.repository.DraftMessageRepository

class DraftMessageStore(private val repository: DraftMessageRepository) {

    suspend fun loadDraft(key: String): DraftMessage? {
        return repository.getOrNull(key)
    }

    suspend fun saveDraft(draft: DraftMessage) {
        repository.saveDraft(draft)
    }
}
