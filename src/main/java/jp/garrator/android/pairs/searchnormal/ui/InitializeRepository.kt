/*
 * Runs the repository's initialization and returns its Result unchanged.
 */
package jp.garrator.android.pairs.searchnormal.ui

internal suspend fun initializeRepository(viewModel: SearchNormalViewModel): Result<Unit> {
    return viewModel.searchNormalRepository.initialize()
}
