/*
 * Builds the chat screen's UI state from a seven-part tuple: room, partner, me, online flag,
 * profile, template state and pending-gift flag. Each collection subscribes to the source anew and
 * hands every tuple to a fresh ChatScreenStateCollector that shares the given view model.
 */
package jp.garrator.android.pairs.message.presentation.chat

import com.zhuinden.tupleskt.Tuple7
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChatMessageScreenUiState
import unnamed.ChatRoom
import unnamed.PartnerProfile
import unnamed.TemplateUiState

class ChatScreenStateFlow(
    private val mSrc: Flow<Tuple7<ChatRoom, Partner.DetailPartner, Me, Boolean, PartnerProfile, TemplateUiState?, Boolean>>,
    private val mViewModel: ChatMessageViewModel
) : Flow<ChatMessageScreenUiState> {
    override suspend fun collect(collector: FlowCollector<ChatMessageScreenUiState>) {
        mSrc.collect(ChatScreenStateCollector(collector, mViewModel))
    }
}
