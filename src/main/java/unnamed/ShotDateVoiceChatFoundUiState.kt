/*
 * Holds the found voice-chat partner's picture, name, age, residence and the seconds that remain.
 */
package unnamed

data class ShotDateVoiceChatFoundUiState(
    val partnerPicture: GenderStyle,
    val partnerName: String,
    val partnerAge: Int,
    val partnerResidence: String,
    val remainSeconds: Int
) : ChatSearchState
