/*
 * Forwards each notification from a flow to the fragment's handler, one emission at a time.
 */
package jp.garrator.android.pairs.mypage.ui

import kotlinx.coroutines.flow.FlowCollector

internal class NotificationCollector(
    private val fragment: MyPageFragment,
) : FlowCollector<MyPageViewModel.Notification> {
    override suspend fun emit(value: MyPageViewModel.Notification) {
        fragment.handleNotification(value)
    }
}
