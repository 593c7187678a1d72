/*
 * Asks the repository to refresh and returns its Result unchanged.
 */
package jp.garrator.android.pairs.searchnormal.ui

internal suspend fun refreshRepository(viewModel: SearchNormalViewModel): Result<Unit> {
    return viewModel.searchNormalRepository.refresh()
}
