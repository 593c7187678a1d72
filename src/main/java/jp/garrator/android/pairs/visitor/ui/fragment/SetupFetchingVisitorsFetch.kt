/*
 * Forwards one refresh flag to the view model's visitor fetch and returns its result.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

internal class SetupFetchingVisitorsFetch(
    private val viewModel: VisitorViewModel,
) {
    suspend operator fun invoke(refresh: Boolean) = viewModel.fetchVisitorsInternal(refresh)
}
