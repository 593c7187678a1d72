/*
 * Receives a broadcast that carries a group talk room ID and reports that room as shared through
 * GroupTalkUseCase (its sharing log) in a coroutine after onReceive returns.
 */
package jp.garrator.android.pairs.group_talk.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.android.AndroidInjection
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.group_talk.domain.usecase.GroupTalkUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.Es0

class GroupTalkSharedBroadcastReceiver : BroadcastReceiver() {

    lateinit var groupTalkUseCase: GroupTalkUseCase

    private val scope = CoroutineScope(SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        // Injection must run before groupTalkUseCase is read, because reading the lateinit field
        // before it is set throws.
        AndroidInjection.inject(this, context)

        // A broadcast without the room ID extra is ignored before goAsync is called, so no pending
        // result is left open.
        val finishIntent = intent.getParcelableExtra<GroupTalkRoom.ID>(EXTRA_GROUP_TALK_ROOM_ID)
            ?: return
        // goAsync keeps the broadcast pending after onReceive returns, and finish is called only
        // after the sharing log is sent.
        val parentJob = goAsync()
        scope.launch(Es0.b()) {
            groupTalkUseCase.sendSharingLog(finishIntent)
            parentJob.finish()
        }
    }

    companion object {
        private const val EXTRA_GROUP_TALK_ROOM_ID = "roomId"
    }
}
