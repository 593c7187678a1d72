/*
 * Runs the onboarding pages by keeping one UI state per page in uiStates and rewriting only the
 * matching entry whenever input arrives, with uiState's current item used as a guard so input only
 * applies on its own page. Server work (main image upload, PIN verification, opt-in settings) runs
 * in the view model's coroutine scope. That work sets the shared isLoading flag while it runs and
 * tracks an analytics event. PIN failures are turned into dialog events. Updates always rebuild
 * the whole list with map and toImmutableList, so page order never changes.
 */
package jp.garrator.android.pairs.onboarding.ui

import android.net.Uri
import androidx.lifecycle.t
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.email.dialog.ConfirmPinCodeErrorDialog
import jp.garrator.android.pairs.email.value.AuthorizeErrorBehavior
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.EmailInputParser
import unnamed.ImmutableList2
import unnamed.InquiryClicked
import unnamed.MutableValueHolder
import unnamed.NicknameValidation
import unnamed.OnboardingItem
import unnamed.OnboardingMainImageUploadUiState
import unnamed.OnboardingNicknameUiState
import unnamed.OnboardingRegisterEmailUiState
import unnamed.OnboardingUiState
import unnamed.OpenErrorEvent
import unnamed.ProfileDetails
import unnamed.ShowPinCodeError
import unnamed.StringResources2
import unnamed.ValueHolder3
import unnamed.ViewModelFactory4
import unnamed.getViewModelCoroutineScope
import unnamed.persistentListOf
import unnamed.toImmutableList

class OnboardingViewModel internal constructor(
    private val savedStateHandle: t,
    private val emailInputParser: EmailInputParser,
    private val uiStates: MutableValueHolder<ImmutableList2<OnboardingItem>>,
    private val uiState: ValueHolder3<OnboardingUiState>,
) : BaseViewModel() {

    /**
     * Busy flag shared by the coroutine actions. It is set at their start and cleared on success,
     * failure or after the block, but only onInputMainImageUri reads it to refuse a new call.
     */
    private val isLoading = MutableValueHolder(false)

    // メイン画像が選択された場合に状態を更新しサーバーへアップロードする
    fun onInputMainImageUri(
        localMainImageUri: Uri,
    ) {
        // すでにローディングしている場合は弾く
        if (isLoading.value) return

        // currentStateがメインイメージアップロードでない場合は弾く
        if (uiState.value.currentItem() !is OnboardingMainImageUploadUiState) return

        // The guards above run before launch, and only the Uri string update, upload and tracking
        // happen inside the coroutine.
        getViewModelCoroutineScope().launch {
            // ローディングを開始
            isLoading.update { true }

            // ローカルのイメージのuriを状態に詰める
            uiStates.update { list ->
                list.map { state ->
                    if (state is OnboardingMainImageUploadUiState) {
                        // The Uri is stored as its string form, and every other page entry is
                        // returned unchanged.
                        state.copy(localMainImageUri = localMainImageUri.toString())
                    } else {
                        state
                    }
                }.toImmutableList()
            }

            // サーバーへイメージをアップロード (失敗した場合は結果を無視する)
            profileImageApi.updateCoverFromUri(localMainImageUri)
                .getOrNull()?.also { me -> onboardingUseCase.prefetchPreviewProfileImage(me) }

            // 選択中のページのインデックスを更新
            updateSelectedIndex(selectedIndex)

            // ローディングを終了
            isLoading.update { false }

            // 計測タグの送信
            analyticsService.track(Event.Action.OnboardingAction.AddProfileImage)
        }
    }

    // ニックネームの変更をパースし更新する
    fun onInputEmail(rawInput: String) {
        // ニックネーム入力でない場合は弾く
        if (uiState.value.currentItem() !is OnboardingNicknameUiState) return

        // 最新のニックネームの状態へ
        val validation = emailInputParser.parse(rawInput)
        // Each nickname entry is rebuilt from the parse result: nickname takes the inputted text,
        // and each flag is true only when the result is that NicknameValidation subtype.
        uiStates.update { states ->
            states.map { state ->
                if (state is OnboardingNicknameUiState) {
                    OnboardingNicknameUiState(
                        nickname = validation.inputted,
                        isInvalid = validation is NicknameValidation.Invalid,
                        isTooLongError = validation is NicknameValidation.TooLong
                    )
                } else {
                    state
                }
            }.toImmutableList()
        }
    }

    // ２段階認証のpinCode入力時良いように表示を制御する
    fun onInputPinCodeCompleted(pinCode: String) {
        getViewModelCoroutineScope().launch {
            // ローディングを開始
            isLoading.update { true }

            // Every LoadingState entry gets copyWith(false) while the request runs, and the
            // failure branch below sets it back with copyWith(true).
            uiStates.update { states ->
                states.map { state ->
                    if (state is OnboardingRegisterEmailUiState.LoadingState) {
                        state.copyWith(false)
                    } else {
                        state
                    }
                }.toImmutableList()
            }

            val inputState = emailState.value
            // The entered pinCode is passed together with the pinCode held in emailState at this
            // moment. Success goes to showError, and failure restores the page state and picks a
            // dialog.
            authRepository.verifyChallenge(pinCode, inputState.pinCode)
                .onSuccess { showError(it) }
                .onFailure { e ->
                    isLoading.update { false }
                    uiStates.update { states ->
                        states.map { state ->
                            if (state is OnboardingRegisterEmailUiState.LoadingState) {
                                state.copyWith(true)
                            } else {
                                state
                            }
                        }.toImmutableList()
                    }
                    // An invalid code shows a general error with the invalid PIN text, while
                    // expiry and the attempt limit show the PIN dialog as EXPIRED or LOCKED.
                    when (AuthorizeErrorBehavior.from(e)) {
                        AuthorizeErrorBehavior.ShowInputValidCodeError -> dialogEvents.emit(
                            OpenErrorEvent(
                                ErrorType.General(TextResource.fromStringRes(StringResources2.error_invalid_pin_code))
                            )
                        )
                        AuthorizeErrorBehavior.ShowPinCodeExpiredError -> dialogEvents.emit(
                            ShowPinCodeError(
                                type = ConfirmPinCodeErrorDialog.Type.EXPIRED
                            )
                        )
                        // No dialog is shown for the issue limit; only the loading flag and page
                        // state above are reset.
                        AuthorizeErrorBehavior.ShowPinCodeIssueLimitError -> Unit
                        AuthorizeErrorBehavior.ShowPinCodeAttemptLimitError -> dialogEvents.emit(
                            ShowPinCodeError(
                                type = ConfirmPinCodeErrorDialog.Type.LOCKED
                            )
                        )
                        // Rollback also emits nothing. Tracking below still runs for every
                        // outcome.
                        AuthorizeErrorBehavior.Rollback -> Unit
                    }
                }

            // 計測タグの送信
            analyticsService.track(Event.Action.OnboardingAction.InputVerificationCode)
        }
    }

    // お問い合わせがクリックされた場合
    fun onInquiryClicked() {
        getViewModelCoroutineScope().launch {
            // The event goes out through dialogEvents, the same path the PIN errors use, and the
            // call returns at once.
            dialogEvents.emit(InquiryClicked)
        }
    }

    /**
     * Copies the latest email into the register-email failure pages and then selects the first
     * such page.
     */
    fun updateRegisterEmail() {
        // The email is read once before the update, so every matching entry gets the same address.
        val emailAddress = emailState.value.email
        // 最新のメールアドレス状態を更新
        // error stateのprofileのemailアドレスも更新
        uiStates.update { states ->
            states.map { state ->
                if (state is OnboardingRegisterEmailUiState.Failed) {
                    // This only runs for entries already known to be Failed, and the result is
                    // cast back to Failed so the list keeps its element type.
                    when (state) {
                        is OnboardingRegisterEmailUiState.SubmittingState -> {
                            state.copy(emailAddress = emailAddress)
                        }
                        is OnboardingRegisterEmailUiState.Failed -> {
                            state.withEmail(emailAddress)
                        }
                        is OnboardingRegisterEmailUiState.ErrorState -> {
                            // ErrorState holds the email inside its profile, so the profile is
                            // copied with the new address.
                            state.withProfile(state.profile.copy(email = emailAddress))
                        }
                        else -> state
                    } as OnboardingRegisterEmailUiState.Failed
                } else {
                    state
                }
            }.toImmutableList()
        }

        // Failed状態のページを選択する
        selectedIndex.update {
            // At least one Failed entry must exist after the update, because -1 becomes null
            // through takeIf and !! then throws.
            uiStates.value.indexOfFirst { state ->
                state is OnboardingRegisterEmailUiState.Failed
            }.takeIf { it >= 0 }!!
        }
    }

    // 設定保存で次のページに遷移
    fun onOptInNextClicked() {
        getViewModelCoroutineScope().launch {
            // ローディングを開始
            isLoading.update { true }

            // runCatching keeps a thrown error inside this block, so the isLoading reset after it
            // still runs.
            runCatching {
                // Only the first ErrorState is used. With none, nothing is sent and no event is
                // tracked.
                val errorState = uiStates.value
                    .firstOrNull { it is OnboardingRegisterEmailUiState.ErrorState } as? OnboardingRegisterEmailUiState.ErrorState
                if (errorState != null) {
                    // The settings are turned into (type, isEnabled) pairs in the profile's order
                    // and built into a persistent list for the use case.
                    val settings = persistentListOf<Pair<ProfileDetails.MailSetting.Type, Boolean>>().builder()
                    errorState.profile.settings.forEach { setting ->
                        settings.add(Pair(setting.type, setting.isEnabled))
                    }
                    setOptInSettingsUseCase.updateOptInSettings(settings = settings.build())
                        .onSuccess { userSetting ->
                            isLoading.update { false }

                            // On success loading is cleared before handleEvent and onProceed. A
                            // failed result is ignored, and only the reset below clears the flag.
                            handleEvent(userSetting)
                            onProceed()
                        }

                    // 計測タグの送信
                    analyticsService.track(Event.Action.OnboardingAction.InputEmailSetting)
                }
            }

            // ローディングを終了
            isLoading.update { false }
        }
    }

    companion object

    /**
     * Creation goes through ViewModelFactory4, typed to this view model.
     */
    interface Factory : ViewModelFactory4<OnboardingViewModel>
}
