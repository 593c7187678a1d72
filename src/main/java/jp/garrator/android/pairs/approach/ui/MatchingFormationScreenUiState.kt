/*
 * Holds everything the match-formation screen draws: the partner model, an optional user name,
 * template messages, the send callback and sending progress.
 */
package jp.garrator.android.pairs.approach.ui

import unnamed.ImmutableList3
import unnamed.PartnerUiModel

data class MatchingFormationScreenUiState(
  val partnerUiModel: PartnerUiModel,
  val myName: String?,
  val templatesState: ImmutableList3<String>,
  val onClickSend: (String) -> Unit,
  val messageState: MessageState,
) {

  enum class MessageState {
    Preparing,
    Sending,
    Sent,
  }
}
