/*
 * Visitor top-banner state whose default click and display handlers ignore the index. This lets an
 * empty state be created without callbacks.
 */
package unnamed

data class VisitorTopBannerUiState(
    val uiModel: xm1<VisitorBannerModel>? = null,
    val onClick: (index: Int) -> Unit = ::ignoreClick,
    val onDisplay: (index: Int) -> Unit = ::ignoreDisplay,
) {
    companion object {
        private fun ignoreClick(index: Int) = Unit
        private fun ignoreDisplay(index: Int) = Unit
    }
}
