/*
 * A no-argument callback object that forwards each invocation to sendPairsReport.
 */
package jp.garrator.android.pairs.other.presentation

class RunPairsReportAction(
    private val viewModel: OtherViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendPairsReport()
    }
}
