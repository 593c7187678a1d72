/*
 * Lets a Boolean collector consume the tuple flow by wrapping itself in
 * InAppReviewCriteriaCollector. Each upstream tuple then yields exactly one Boolean emitted to
 * this receiver.
 */
package jp.garrator.android.pairs.message.presentation.chat

import com.zhuinden.tupleskt.Tuple6
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.Flow
import unnamed.FlowCollector2

suspend fun FlowCollector2<Boolean>.collectInAppReviewCriteria(
    flow: Flow<Tuple6<Boolean, Boolean, Boolean, Me, Partner.DetailPartner, List<CoreChatListItem.Message>>>,
    viewModel: ChatMessageViewModel
) = flow.collect(InAppReviewCriteriaCollector(this, viewModel))
