/*
 * Backs the notification settings screen by holding the user's notification setting and the pickup
 * alarm state in two StateFlows, and by sending one-shot UI events through the `actions`
 * SharedFlow. `loadUserData` must run first: until it fills the setting state, the setting
 * handlers have no value to copy and save nothing. Setting edits are written to the state
 * atomically and then saved through `UserSettingRepository` in `viewModelScope`. Pickup changes
 * update local state and register or unregister the receiver. In the Korea region, a save that
 * changes a consent flag also sends an agreement message.
 */
package jp.garrator.android.pairs.setting.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import jp.garrator.android.pairs.setting.domain.usecase.UserSettingUseCase
import unnamed.DoNotDisturbUseCase
import unnamed.Environment2
import unnamed.LocalTimeValue
import unnamed.MeRepository2
import unnamed.MinuteValue
import unnamed.PermissionChecker
import unnamed.PositionListener
import unnamed.PushStopDefaults
import unnamed.ReceiverProvider
import unnamed.StringResources2
import unnamed.UserSetting

/**
 *通知設定画面のViewModel。
 *ユーザーの通知設定、プッシュ停止時間帯、ピックアップ通知などを管理する。
 */
class NotificationSettingsViewModel(
    app: Application,
    private val environment: Environment2,
    private val userSettingUseCase: UserSettingUseCase,
    private val userSettingRepository: UserSettingRepository,
    private val doNotDisturbUseCase: DoNotDisturbUseCase,
    private val meRepository: MeRepository2,
    private val preferenceType: SessionVolatilePreferenceType,
    private val receiverProviderType: ReceiverProvider,
    private val pickupProviderType: PositionListener,
) : AndroidViewModel(app) {

    /**Contextの代わりに使用。*/
    private val appContext = app
    /**
     * VM → View イベント用 Flow。
     */
    val actions = MutableSharedFlow<Action>()

    // ----------------------------------------------------------
    // StateFlow（View の StateFlow から collect して UI を更新する）
    // ----------------------------------------------------------
    /**ユーザーの通知設定。*/
    private val _settingState = MutableStateFlow<UserSetting?>(null)
    /**
     * Exposed read-only and null until `loadUserData` succeeds, so collectors should skip the
     * initial null.
     */
    val settingStateFlow = _settingState.asStateFlow()
    /**ピックアップ（アラーム）通知の状態。*/
    private val _pickupState = MutableStateFlow<PickupUiState?>(null)
    /**
     * Also null until `loadUserData` builds it, which is why the pickup handlers use `it?.copy`
     * and do nothing on null.
     */
    val pickupStateFlow = _pickupState.asStateFlow()

    /** 地域状態を判断 */
    val isJapan: Boolean = when (environment.region) {
        // The `when` is an expression, so it must cover every Region value; a new region fails to
        // compile here and in `isJapanRegion` until it is mapped.
        Region.Japan -> true
        Region.Korea -> false
    }

    // ----------------------------------------------------------
    // View から参照される定数
    // ----------------------------------------------------------
    /**日本リージョンかどうかの判定。*/
    val isJapanRegion: Boolean = when (environment.region) {
        // Same result as `isJapan`, computed separately; the pickup state uses this one and the
        // push-stop logic uses `isJapan`.
        Region.Japan -> true
        Region.Korea -> false
    }
    /**日本以外リージョンかどうかの判定。*/
    val isNotJapan: Boolean = !isJapan

    // ----------------------------------------------------------
    // View に通知
    // ----------------------------------------------------------
    /**
     * UI側へ非同期に通知を送信する内部メソッド。
     *
     * @param action 通知種別（Action sealed class）
     */
    private fun sendNotification(action: Action) {
        // Each event gets its own coroutine, so callers never suspend even though `emit` on this
        // unbuffered flow waits for every collector to receive it.
        viewModelScope.launch {
            // With no replay and no buffer, an event emitted while no View is collecting is
            // dropped, not queued.
            actions.emit(action)
        }

    }
    /**
     * 通知設定の変更に応じて、受け取り設定の同意文言を表示する。
     *
     * - ON/OFF が変化したときのみ表示
     * - 韓国リージョンの場合はメール／プッシュ通知設定に応じたメッセージを表示
     *
     * @param before 変更前のUserSetting
     * @param after  変更後のUserSetting
     */
    private fun notifyChangedSettings(before: UserSetting, after: UserSetting) {
        // Japan intentionally shows nothing; only Korea compares the flags.
        when (environment.region) {
            Region.Japan -> {
                // 何もしない
            }
            Region.Korea -> {
                // other_email
                if (before.isOtherMail != after.isOtherMail) {
                    // One save can change all three flags, so up to three agreement events may be
                    // sent in a row.
                    sendNotification(
                        Action.ShowReceiveNotificationsAgreement(
                            if (after.isOtherMail) StringResources2.otherMailAgreementOn
                            else StringResources2.otherMailAgreementOff
                        )
                    )
                }
                // push notification
                if (before.isPushAllowed != after.isPushAllowed) {
                    sendNotification(
                        Action.ShowReceiveNotificationsAgreement(
                            if (after.isPushAllowed) StringResources2.pushAgreementOn
                            else StringResources2.pushAgreementOff
                        )
                    )
                }
                // other push
                if (before.isOtherPush != after.isOtherPush) {
                    sendNotification(
                        Action.ShowReceiveNotificationsAgreement(
                            if (after.isOtherPush) StringResources2.otherPushAgreementOn
                            else StringResources2.otherPushAgreementOff
                        )
                    )
                }
            }
        }
    }
    /**
     * プロフィール情報・通知状態・性別に応じた文言をViewに通知。
     *
     * @param profile ユーザープロフィール
     * @param setting 通知設定
     * @param token メールアドレス
     * @param isEnabled 通知状態
     */
    private fun showUserInfo(
        profile: Me,
        setting: UserSetting,
        token: String?,
        isEnabled: Boolean,
    ) {
        // メールアドレス
        sendNotification(Action.ShowEmail(token))

        // 通知過多の注意文言
        when (profile.gender) {
            Gender.Male -> {
                // Male users see the notice only when the region's toggle is on, while female
                // users always see it.
                if (environment.region.toggle.tooManyNotificationNotice.isEnabled) {
                    sendNotification(Action.ShowTooManyNotificationNotice(StringResources2.tooManyNotificationNoticeMale))
                }
            }
            Gender.Female -> {
                sendNotification(Action.ShowTooManyNotificationNotice(StringResources2.tooManyNotificationNoticeFemale))
            }
        }
        // いいね受信数上限（スピナー選択）
        sendNotification(Action.ShowLikeLimitSpinnerValue(setting.likeLimitId))
        // アプリからの通知
        sendNotification(
            Action.ShowPushNotificationSettings(isEnabled)
        )
    }
    // ----------------------------------------------------------
    // View からの操作
    // ----------------------------------------------------------
    /**
     * メール設定変更後にプロフィールを再取得する。
     */
    fun onOtherEmailChanged() {
        // Fire-and-forget: nothing is returned to the View, and the setting state is not reloaded
        // here.
        viewModelScope.launch {
            meRepository.refreshMe()
        }
    }
    /**
     * ピックアップ通知のON/OFF切替。
     *
     * @param isChecked ON/OFF
     */
    fun onPushChecked(isChecked: Boolean) {
        // Registration below happens even if the state is still null, so the receiver can change
        // while the UI state does not.
        _pickupState.update { it?.copy(isChecked = isChecked) }
        if (isChecked) {
            receiverProviderType.register(appContext)
        } else {
            receiverProviderType.unregister(appContext)
        }
    }
    /**
     * ピックアップ通知時刻を変更。
     *
     * @param hourOfDay 時
     * @param minute 分
     */
    fun onPickupTimeSet(hourOfDay: LocalTimeValue, minute: MinuteValue) {
        // The provider is told the new time before the state check, so it updates even when the
        // pickup state is null.
        pickupProviderType.onPositionChanged(hourOfDay.value, minute.value)
        // `updateAndGet` returns the copy with the new time, so the checked flag read next is the
        // current one.
        val updated = _pickupState.updateAndGet { it?.copy(hour = hourOfDay, minute = minute) }
        updated?.let {
            if (it.isChecked) {
                // Unregistering and then registering redoes an active registration after the time
                // change; when unchecked, only unregistering runs.
                receiverProviderType.unregister(appContext)
                receiverProviderType.register(appContext)
            } else {
                receiverProviderType.unregister(appContext)
            }
        }

    }
    /**
     * プッシュ停止の終了時刻を変更。
     *
     * @param hour 終了時
     */
    fun onPushStopEndTimeSet(hour: LocalTimeValue) {
        // The setting is copied with only the end hour changed, and the whole setting is saved.
        val updated = _settingState.updateAndGet { it?.copy(pushStopEndAt = hour) }

        updated?.let { setting ->
            viewModelScope.launch {
                // The save result is not checked, so a failed save leaves the new hour in the
                // state.
                userSettingRepository.updateSetting(setting)
            }
        }

    }
    /**
     * プッシュ停止の開始時刻を変更。
     *
     * @param hour 開始時
     */
    fun onPushStopStartTimeSet(hour: LocalTimeValue) {
        // Same flow as the end time, but only `pushStopStartAt` changes.
        val updated = _settingState.updateAndGet { it?.copy(pushStopStartAt = hour) }
        updated?.let { setting ->
            viewModelScope.launch {
                userSettingRepository.updateSetting(setting)
            }
        }

    }
    /**
     * ユーザー設定変更時に自動保存 & 同意文言の通知。
     *
     * @param new 更新された UserSetting
     */
    fun onUserSettingChanged(new: UserSetting) {
        // `getAndUpdate` stores `new` and returns the previous value; if that was null (not loaded
        // yet), `new` is still stored, but nothing is saved and no message is sent.
        val before = _settingState.getAndUpdate { new } ?: return
        viewModelScope.launch {
            val res = userSettingRepository.updateSetting(new)
            // Agreement messages are compared against the value from before this call, and they
            // appear only after the server accepts the save.
            if (res.isSuccess) {
                notifyChangedSettings(before, new)
            }
        }
    }
    /**
     * メール設定への遷移をViewに通知する。
     */
    fun onMoveToEmailSetting() {
        // Only an event: the ViewModel keeps no state for this move.
        sendNotification(Action.MoveToEmailSetting)
    }
    /**
     * いいね受信数制限の変更。
     *
     * @param id 制限ID
     */
    fun onLikeLimitChanged(id: Int) {
        // Only `likeLimitId` changes; as with the push-stop hours, nothing is saved while the
        // state is null.
        val updated = _settingState.updateAndGet { it?.copy(likeLimitId = id) }
        updated?.let { setting ->
            viewModelScope.launch {
                userSettingRepository.updateSetting(setting)
            }
        }

    }
    // ----------------------------------------------------------
    // 初期ロード
    // ----------------------------------------------------------
    /**
     * ユーザー設定と通知設定をロード。
     * - メールアドレス
     * - いいね受信数上限
     * - プッシュON/OFF
     */
    fun loadUserData() {
        viewModelScope.launch {
            // A failed reload leaves the load, so the setting and token requests below
            // never start in that case.
            val me = meRepository.reloadMe().onFailure { return@launch }.getOrThrow()
            // The setting and token requests run at the same time; both are awaited before any
            // state changes.
            val settingDeferred = async { userSettingRepository.getSetting() }
            val emailDeferred = async { userSettingUseCase.getAccessToken() }

            // `onFailure { return@launch }` leaves the whole load on failure, so `getOrThrow` runs
            // only on success and both states stay null.
            val setting = settingDeferred.await().onFailure { return@launch }.getOrThrow()
            val token = emailDeferred.await().onFailure { return@launch }.getOrThrow()

            _settingState.update {
                // Japan with push stop inactive: the stop hours are computed by
                // `DoNotDisturbUseCase` from the current time instead of the stored values.
                if (!setting.isPushStopActive && isJapan) {
                    setting.copy(
                        pushStopStartAt = doNotDisturbUseCase.startTime(setting, Calendar.getInstance()),
                        pushStopEndAt = doNotDisturbUseCase.endTime(setting, Calendar.getInstance()),
                    )
                } else if (isNotJapan) {
                    setting.copy(
                        pushStopStartAt = PushStopDefaults.startTime(),
                        pushStopEndAt = PushStopDefaults.endTime(),
                    )
                } else {
                    setting
                }
            }
            _pickupState.update {
                // The checked flag needs both an active receiver and the Japan region. For
                // example, Korea with an active receiver shows unchecked.
                PickupUiState(
                    isChecked = receiverProviderType.isActive() && isJapanRegion,
                    hour = LocalTimeValue(
                        preferenceType.get(
                            SessionVolatilePreferenceType.Target.AlarmHour,
                            receiverProviderType.defaultAlarmHour()
                        ) as Int
                    ),
                    minute = MinuteValue(
                        preferenceType.get(
                            SessionVolatilePreferenceType.Target.AlarmMinute,
                            receiverProviderType.defaultAlarmMinute()
                        ) as Int
                    ),
                )
            }
            // `setting` here is the fetched value, not the adjusted copy; only its `likeLimitId`
            // is used. The permission state is read once, at load time.
            showUserInfo(me, setting, token, PermissionChecker.areNotificationsEnabled(getApplication<Application>()))
        }
    }
    /**
     * ViewModel から View へ送るイベント。
     */
    sealed class Action {
        /** ビューの初期化 */
        data object InitViews : Action()
        /** 受信通知の同意文言を表示 */
        data class ShowReceiveNotificationsAgreement(val textResId: Int) : Action()
        /** 通知過多の注意文言を表示 */
        data class ShowTooManyNotificationNotice(val stringResId: Int) : Action()
        /** いいね受信数上限スピナーの値を設定 */
        data class ShowLikeLimitSpinnerValue(val value: Int) : Action()
        /** プッシュ通知設定（通知の許可状態）を表示 */
        data class ShowPushNotificationSettings(val isNotificationEnable: Boolean) : Action()
        /** メールアドレスを表示 */
        data class ShowEmail(val email: String?) : Action()
        /** メール設定へ移動 */
        data object MoveToEmailSetting : Action()
    }
    /**
     * ピックアップ通知設定の UI 状態。
     *
     * @property isChecked ピックアップ通知のON/OFF
     * @property hour アラーム時
     * @property minute アラーム分
     */
    data class PickupUiState(
        val isChecked: Boolean = false,
        val hour: LocalTimeValue = LocalTimeValue(0),
        val minute: MinuteValue = MinuteValue(0),
    )
}
