/*
 * Validates a typed password and turns the input, visibility, focus and forgot-password URL into
 * one UI state stream. setPassword, setFocused and togglePasswordVisible write to private
 * MutableStateFlows. errorState and shouldShowAllErrors are derived from password, and uiState
 * combines all six flows and is exposed through getUiState. Each derived flow is shared while
 * collected, stays active 5 seconds after the last collector leaves, and starts from NoError,
 * false or a default UiState.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.passwordinput

import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import unnamed.BaseViewModel
import unnamed.EventController
import unnamed.ProfileRepository
import unnamed.getViewModelCoroutineScope

class IcChipVerificationPasswordInputViewModel(
    private val analyticsLogHandler: EventController,
    masterRepository: ProfileRepository,
) : BaseViewModel() {
    // error 表示に対する反映の有無（文字数が一度でも6文字以上になったら変更される）
    private var allErrorsShown: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // password 入力内容を保持するための MutableStateFlow
    private val password = MutableStateFlow(CharArray(0))

    // focusedが入力フィールドにあるかどうか
    private val isFocused = MutableStateFlow(false)

    // password を表示するかどうか
    private val passwordVisible = MutableStateFlow(false)

    // パスワードエラー
    private val errorState = password.mapLatest { password ->
        validate(String(password))
    }.stateIn(
        this.getViewModelCoroutineScope(),
        SharingStarted.WhileSubscribed(5000),
        initialValue = PasswordValidationError.NoError,
    )

    // 文字数が一度でも6文字以上になったかどうか
    private val shouldShowAllErrors = password.mapLatest { password ->
        if (password.count() >= 6 && !allErrorsShown.value) {
            // Latches the flag for the life of the view model, so shorter input later still shows
            // every error; e.g. typing "abc123" and then deleting back to "abc" keeps
            // TooShortError visible. The latch is set only while this flow is collected through
            // uiState.
            allErrorsShown.value = true
            allErrorsShown.value
        } else {
            allErrorsShown.value
        }
    }.stateIn(
        this.getViewModelCoroutineScope(),
        SharingStarted.WhileSubscribed(5000),
        initialValue = false,
    )

    // パスワードを忘れた場合の URL
    private val forgotPasswordUrl = masterRepository.matchFlow
        .mapLatest { match -> match.forgotPasswordUrl }

    // UIState
    private val uiState = combineTuple(
        password,
        passwordVisible,
        isFocused,
        errorState,
        shouldShowAllErrors,
        forgotPasswordUrl
    ).map { (password, isPasswordVisible, isFocused, errorState, shouldShowAllErrors, forgotPasswordUrl) ->
        val shouldShowError =
            (shouldShowAllErrors || errorState == PasswordValidationError.NonAlphaNumericError)
                    && errorState != PasswordValidationError.NoError && errorState.resource != null
        // NonAlphaNumericError shows at once, but the other errors wait for the latch, and an
        // error also needs a non-null resource; e.g. "ab!" shows its error right away, while "ab"
        // stays hidden until six characters have been typed once.
        IcChipVerificationPasswordInputUiState(
            isPasswordVisible = isPasswordVisible,
            isFocused = isFocused,
            shouldShowError = shouldShowError,
            errorState = errorState,
            password = password,
            forgotPasswordUrl = forgotPasswordUrl
        )
    }.stateIn(
        this.getViewModelCoroutineScope(),
        SharingStarted.WhileSubscribed(5000),
        IcChipVerificationPasswordInputUiState()
    )

    /**
     * Collectors get a read-only view, so state changes only through the setter methods below.
     */
    fun getUiState(): StateFlow<IcChipVerificationPasswordInputUiState> = uiState

    /**
     * パスワードに関するバリデーション
     * 英数字以外の文字が含まれているかどうか
     * 6文字未満かどうか
     * 半角英字と数字の両方が含まれているかどうか
     * 16文字より多いか
     *
     * @return [PasswordValidationError]
     */
    private fun validate(value: String): PasswordValidationError {
        // The order of checks decides which single error is reported: e.g. 17 letters with no
        // digit gives NoLetterOrDigitError rather than TooLongError, and an empty string gives
        // TooShortError.
        return if (containsInvalidChar(value)) {
            PasswordValidationError.NonAlphaNumericError
        } else if (value.length < 6) {
            PasswordValidationError.TooShortError
        } else if (!hasLetterAndDigit(value)) {
            PasswordValidationError.NoLetterOrDigitError
        } else if (value.length > 16) {
            PasswordValidationError.TooLongError
        } else {
            PasswordValidationError.NoError
        }
    }

    /**
     * 英数字以外の文字が含まれているかを返す
     */
    private fun containsInvalidChar(password: String) = password.contains(Regex("[^a-zA-Z0-9]"))

    /**
     * 半角英字と数字の両方を含んでいるかを返す
     */
    private fun hasLetterAndDigit(password: String): Boolean {
        // Only ASCII letters and digits count, which matches containsInvalidChar, so non-ASCII
        // input has already failed before this check.
        val containsLetter = password.contains(Regex("[a-zA-Z]"))
        val containsDigit = password.contains(Regex("[0-9]"))
        return containsLetter && containsDigit
    }

    // 入力フィールドが focus されているか
    fun setFocused(isFocused: Boolean) {
        // The label is needed because the parameter shadows the field of the same name.
        this@IcChipVerificationPasswordInputViewModel.isFocused.value = isFocused
    }

    // content 変更用の event handler
    fun setPassword(input: String) {
        // A new array is made on every call, and arrays compare by identity, so even unchanged
        // text is emitted again and validation reruns.
        password.value = input.toCharArray()
    }

    /**
     * Password Field の表示状態を切り替える。
     */
    fun togglePasswordVisible() {
        passwordVisible.value = !passwordVisible.value
    }

    fun logScreenView() {
        analyticsLogHandler.handleEvent(EventParameter.ScreenEventParameter.MyNumberVerificationEnterPasswordScreen())
    }
}
