/*
 * An immutable ChatSearchState holding the partner's picture, name, age and residence.
 */
package unnamed

data class ShotDateVoiceChatWaitingUiState(
    val partnerPicture: GenderStyle,
    val partnerName: String,
    val partnerAge: Int,
    val partnerResidence: String,
) : ChatSearchState
