/*
 * Dispatches each MessageEffect from the view model to an action on the fragment. Adviser and chat
 * room screens open through the fragment's result launchers, so their results flow back into the
 * list. Violation reports show a confirm dialog, banner taps go through the fragment's deep link
 * handling, and inactive users get a toast.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog

import kotlinx.coroutines.flow.FlowCollector

import unnamed.ToastPresenter

internal class MessageEventCollector(
	private val fragment: MessageFragment
) : FlowCollector<MessageEffect> {

	override suspend fun emit(value: MessageEffect) {
		when (value) {
			is MessageEffect.NavigateToAdviser -> fragment.refreshResultLauncher.launch(
				fragment.appRouter.buildAdviserIntent(fragment.requireContext(), value.adviser)
			)
			is MessageEffect.NavigateToChatRoom -> fragment.detailResultLauncher.launch(
				fragment.appRouter.buildUrlIntent(fragment.requireContext(), value.id.value)
			)
			is MessageEffect.ShowViolationReportDialog -> DecideDialog
				.newInstance(DecideDialog.Type.ViolationReport(value.id))
				.show(fragment.childFragmentManager, DecideDialog::class.java.name)
			is MessageEffect.NavigateToDeeplinkTopBanner ->
				fragment.handleDeepLink(value.banner.linkUrl)
			is MessageEffect.ShowInactiveUserToast -> ToastPresenter.show(
				context = fragment.requireContext(),
				toastType = value.toastType
			)
		}
	}
}
