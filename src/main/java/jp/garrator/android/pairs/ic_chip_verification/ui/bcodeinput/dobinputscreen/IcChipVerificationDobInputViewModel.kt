/*
 * Keeps the raw date-of-birth text, the validator's result for it and a completion flag, and
 * combines them into one DobInputState stream. Each edit validates the new text, stores it and
 * may set completion. The combined state's third field is true only when the text is non-empty and
 * the error is NoneState. The stream stays active for five seconds after its last subscriber
 * leaves.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.dobinputscreen

import com.zhuinden.flowcombinetuplekt.combineTuple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.BaseViewModel
import unnamed.DateOfBirthValidator
import unnamed.DobInputState
import unnamed.ErrorDisplayState
import unnamed.viewModelCoroutineScope

/**
 * 生年月日入力画面
 */
internal class IcChipVerificationDobInputViewModel(
    private val validateDobUseCase: DateOfBirthValidator,
) : BaseViewModel() {
    //  DOB入力
    private val dobState = MutableStateFlow<String>("")
    //  DOB入力状態
    private val validationState = MutableStateFlow<ErrorDisplayState>(ErrorDisplayState.NoneState)
    //  DOB入力完了
    private val dobComplete = MutableStateFlow<Boolean>(false)


    /**
     * データオブジェクト
     */
    val uiState = combineTuple(dobState, validationState, dobComplete)
        .map { (dobInput, error, complete) -> DobInputState(
            dobInput,
            error,
            dobInput.isNotEmpty() && error is ErrorDisplayState.NoneState,
            complete,
        ) }
        .stateIn(
            scope = viewModelCoroutineScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = DobInputState()
        )


    /**
     * 生年月日が変更された時
     */
    fun onDobChanged(newDob: String){
        validationState.value  = validateDobUseCase.validateDateOfBirth(newDob)
        dobState.value = newDob
        if (dobComplete.value) return //  すでに完了としている場合はそれ以上発火させない
        // Completion latches on the first 8-character input and is never reset. For example,
        // "1990010" leaves it false, while "19900101" sets it even if the validator reports an
        // error.
        if (dobState.value.length == 8){
            dobComplete.value = true
        }
    }
}
