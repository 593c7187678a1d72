/*
 * Builds the chat screen's UI state from a six-part tuple: room, partner, me, loading flag, the
 * met-survey answer being made and the template state. Each collection subscribes to the source
 * anew and hands every tuple to a fresh ChatScreenStateCollector that shares the given view model.
 */
package jp.garrator.android.pairs.message.presentation.chat

import com.zhuinden.tupleskt.Tuple6
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChatMessageScreenUiState
import unnamed.ChatRoom
import unnamed.MetSurveyUiModel
import unnamed.TemplateUiState

class ChatScreenStateFlow(
    private val mSrc: Flow<Tuple6<ChatRoom, Partner.DetailPartner, Me, Boolean, MetSurveyUiModel?, TemplateUiState?>>,
    private val mViewModel: ChatMessageViewModel
) : Flow<ChatMessageScreenUiState> {
    override suspend fun collect(collector: FlowCollector<ChatMessageScreenUiState>) {
        mSrc.collect(ChatScreenStateCollector(collector, mViewModel))
    }
}
