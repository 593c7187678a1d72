/*
 * Keeps the error screen's content in a nullable state flow that stays null until updateScreen
 * fills it, alongside a flag for the retry dialog. combine turns the two flows into an
 * ErrorScreenState each time either one changes. showRetryDialog has an effect only after
 * updateScreen has stored content whose dialog type is a VerificationResult.VerificationError, so
 * updateScreen has to run first.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.verificationerror

import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardVerificationError
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.ErrorContent
import unnamed.ErrorScreenState
import unnamed.IcChipVerificationErrorScreenContent
import unnamed.VerificationResult
import unnamed.MyNumberErrorMapper.toErrorDialogState
import unnamed.MyNumberErrorMapper.toErrorState

class IcChipVerificationErrorViewModel(
    private val featureFlagRepository: FeatureFlagRepository,
) : BaseViewModel() {

    private val errorState = MutableStateFlow<IcChipVerificationErrorScreenContent?>(null)
    private val retryDialogVisible = MutableStateFlow(false)

    /**
     * When content is null, only the dialog flag is carried over and the progress indicator stays
     * visible. Both sources are StateFlows, so combine emits right after subscription.
     */
    private val uiState: Flow<ErrorScreenState> =
        combine(errorState, retryDialogVisible) { content, visible ->
            when (content) {
                null ->
                    ErrorScreenState(
                        isProgressIndicatorVisible = true,
                        isRetryDialogVisible = visible,
                    )

                else ->
                    ErrorScreenState(
                        isProgressIndicatorVisible = false,
                        isRetryDialogVisible = visible,
                        dialogType = content.dialogType,
                        contentState = content.screenType,
                        shouldShowTryWithAnotherMethodButton =
                            content.screenType !is ErrorContent.BCodeLimitReachedError &&
                                content.screenType !is ErrorContent.InvalidCardError,
                    )
            }
        }

    fun getErrorState(): StateFlow<IcChipVerificationErrorScreenContent?> = errorState

    fun getUiState(): Flow<ErrorScreenState> = uiState

    fun dismissRetryDialog() {
        retryDialogVisible.value = false
    }

    fun showRetryDialog() {
        // Nothing happens if no content has been stored yet or if its dialog type is any other
        // result.
        if (errorState.value?.dialogType is VerificationResult.VerificationError) {
            retryDialogVisible.value = true
        }
    }

    fun updateScreen(
        errorType: MyNumberCardVerificationError,
        trialsRemaining: Int,
    ): Job = viewModelScope.launch {
        errorState.value =
            IcChipVerificationErrorScreenContent(
                toErrorDialogState(errorType, trialsRemaining),
                toErrorState(errorType),
            )
    }
}
