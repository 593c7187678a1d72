/*
 * Saves a draft for a partner in the background: each dispatch builds a DraftMessage and launches
 * a session-scoped coroutine that hands it to the store, so the caller returns at once.
 */
package jp.garrator.android.pairs.message.data.repository

import kotlinx.coroutines.launch
import unnamed.AppCoroutineScope
import unnamed.DraftMessage
import unnamed.DraftMessageStore

class DraftMessageSaver(
    private val sessionCoroutineScope: AppCoroutineScope,
    private val draftMessageUseCase: DraftMessageStore
) {

    fun dispatch(partnerId: String, message: String) {
        sessionCoroutineScope.launch {
            draftMessageUseCase
                .saveDraft(
                    draft = DraftMessage(
                        partnerId = partnerId,
                        message = message
                    )
                )
        }
    }
}
