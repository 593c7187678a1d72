/*
 * Holds the screen state: a loading flag plus which content is shown, either Loading or Error.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat.search.canceled

data class ShotDateVoiceChatSearchCanceledUiState(
    val isLoading: Boolean,
    val content: Content,
) {
    sealed interface Content {
        object Loading : Content

        object Error : Content

    }
}
