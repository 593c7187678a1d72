/*
 * Offers the push notification permission dialog at most once, five seconds after the view model
 * is created, through a one-shot event flow that the screen collects.
 */
package jp.garrator.android.pairs.setting.ui

import android.app.Application
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.Target
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.PermissionChecker
import androidx.lifecycle.viewModelScope

class RequestPermissionViewModel(
    private val application: Application,
    private val preference: SessionVolatilePreferenceType,
) : BaseViewModel() {

    private val events = MutableSharedFlow<SettingDialogEvent>()
    val eventFlow = events.asSharedFlow()

    init {
        setupPushNotificationDialog()
    }

    private fun sendEvent(event: SettingDialogEvent) {
        viewModelScope.launch { events.emit(event) }
    }

    private fun setupPushNotificationDialog() {
        viewModelScope.launch {
            // If viewModelScope is cancelled during this wait, neither the check nor the event
            // happens.
            delay(5_000)

            val isPushNotificationDialogShowed =
                preference.get(Target.HasShownPushNotificationDialog, false)

            // Skips when notifications are already allowed or the dialog was shown before; an
            // unset preference reads as false.
            if (PermissionChecker.areNotificationsEnabled(application) || isPushNotificationDialogShowed) {
                return@launch
            }

            sendEvent(SettingDialogEvent.ShowPushNotificationDialog)

            // Written right after the event emission is launched, so later instances read true and
            // skip the dialog.
            preference.put(Target.HasShownPushNotificationDialog, true)
        }
    }

    companion object
}
