/*
 * Renders the daily pickup ideal composable with a fixed Loaded state and handlers that do nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object DailyPickupIdealFormContent {
    @Composable
    fun drawForm() {
        val questionIndex = 0L
        CommunityDailyPickupIdeal(
            uiState = PickedState.Loaded(
                "日替わりマイタグ",
                "",
                questionIndex,
                2,
                "美術館の静かな環境が好き",
                "",
                ImmutableListFactory.listOf("", ""),
                8,
                0L,
            ),
            onClickHelp = ::onTextChanged,
            onClickDetail = ::onNumberChanged,
        )
    }

    /**
     * Both handlers ignore their argument, so clicks are never acted on and the shown Loaded state
     * stays exactly as built in drawForm.
     */
    private fun onTextChanged(text: String) {
        // no-op
    }

    private fun onNumberChanged(number: Long) {
        // no-op
    }
}
