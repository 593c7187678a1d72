/*
 * Banner display state; the defaults give no banner and no-op callbacks.
 */
package unnamed

data class TopBannerUiState(
    val banner: ImageBannerUiModel? = null,
    val onClicked: () -> Unit = {},
    val onDisplayed: () -> Unit = {},
)
