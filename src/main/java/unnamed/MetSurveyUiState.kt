package unnamed

import jp.garrator.android.pairs.message.presentation.chat.AnswerButtonType
import jp.garrator.android.pairs.message.presentation.chat.PrivateStatusType

data class MetSurveyUiState(
    val nickName: String,
    val items: ImmutableList3<MetSurveyItemUiModel>,
    val answerButtonType: AnswerButtonType,
    val isSubmitted: Boolean,
    val privateStatusType: PrivateStatusType?,
)
