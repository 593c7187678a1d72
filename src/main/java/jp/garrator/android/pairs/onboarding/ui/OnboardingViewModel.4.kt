/*
 * Keeps onboarding page states and the email input state in shared value holders, and changes them
 * only through compare-and-set retry loops, so each write rebuilds a fresh snapshot of the latest
 * value. loadEmail fetches an access token once and copies it into the email-registration pages.
 * loadGeneratedIntroductions reads the first holiday-routine page's observed IDs, fetches
 * generated introductions and puts them as samples on every select-introduction page. sendEmail
 * requests a challenge for the entered email, stores the challenge token, updates the email pages,
 * moves the selection to the first loading email page and reports some failures as dialog events,
 * with loading flags raised before the request and cleared after it.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.t
import jp.garrator.android.pairs.core.main.legacy.android.entity.authorize.ChallengeToken
import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.email.value.AuthorizeErrorBehavior
import jp.garrator.android.pairs.onboarding.data.repository.OnboardingRepository
import unnamed.AuthRepository
import unnamed.BaseViewModel
import unnamed.ImmutableList2
import unnamed.MutableValueHolder
import unnamed.OnboardingHolidayRoutineUiState
import unnamed.OnboardingInputState
import unnamed.OnboardingItem
import unnamed.OnboardingRegisterEmailUiState
import unnamed.OnboardingSelectIntroductionSampleUiModel
import unnamed.OnboardingSelectIntroductionUiState
import unnamed.OpenErrorEvent
import unnamed.ViewModelFactory
import unnamed.getViewModelCoroutineScope
import unnamed.launch
import unnamed.toSampleList
import unnamed.toStateList

/**
 * emailState and pages may be written from several coroutines, so every update below reads the
 * value, builds a new one and calls compareAndSet, retrying from the newest value when another
 * writer got in first.
 */
class OnboardingViewModel(
    private val savedStateHandle: t,
    private val onboardingRepository: OnboardingRepository,
    private val authRepository: AuthRepository,
    private val emailState: MutableValueHolder<OnboardingInputState>,
    private val pages: MutableValueHolder<ImmutableList2<OnboardingItem>>,
) : BaseViewModel(){

    companion object;

    interface Factory : ViewModelFactory<OnboardingViewModel>

    /**
     * メールアドレスが未取得であれば取得し、各ステートへ反映する。
     */
    private suspend fun loadEmail() {
        /**
         * The fetch runs only while no access token is stored, so once a fetch has succeeded later
         * calls make no request; a failed fetch leaves every state unchanged, and a later call
         * tries again.
         */
        if (emailState.value.accessToken == null) {
            val result = authRepository.getAccessToken()
            if (result.isSuccess) {
                val email = result.getOrThrow()
                // The loop body only reads the snapshot; the retry makes the token land on the
                // newest state, so fields changed meanwhile by other writers are kept.
                do {
                    val current = emailState.value
                } while (!emailState.compareAndSet(current, current.copy(accessToken = email)))
                // Only SubmittingState pages take the fetched value, into both email and pinCode;
                // all other pages are passed through unchanged and the list is rebuilt with
                // toStateList.
                do {
                    val current = pages.value
                    val updated = current.map { state ->
                        if (state is OnboardingRegisterEmailUiState.SubmittingState) {
                            state.copy(
                                email = email,
                                pinCode = email,
                            )
                        } else {
                            state
                        }
                    }.toStateList()
                } while (!pages.compareAndSet(current, updated))
                // ErrorState pages are updated in a second, separate pass that writes into the
                // nested profileDetails, so another reader can see the list between the two
                // passes.
                do {
                    val current = pages.value
                    val updated = current.map { state ->
                        if (state is OnboardingRegisterEmailUiState.ErrorState) {
                            state.copy(
                                profileDetails = state.profileDetails.copy(
                                    email = email,
                                ),
                            )
                        } else {
                            state
                        }
                    }.toStateList()
                } while (!pages.compareAndSet(current, updated))
            }
        }
    }

    /**
     * 生成済みアイドルの自己紹介文を取得し、選択済み初期趣味IDに応じた表示用リストへ反映する。
     */
    private suspend fun loadGeneratedIntroductions(): Result<Unit> {
        // runCatching turns any exception thrown in this block into a failed Result, but a failed
        // repository call does not, because getOrNull().orEmpty() turns it into an empty list: the
        // samples are then cleared and the Result still succeeds.
        return runCatching {
            val holidayState = pages.value
                .filterIsInstance<OnboardingHolidayRoutineUiState>()
                .firstOrNull()
            // Only the first holiday-routine page counts; without one, an empty ID list is sent to
            // the repository.
            val observeIds = holidayState?.observeIds()?.toList() ?: emptyList()
            val introductions = onboardingRepository.getGeneratedIntroductions(observeIds).getOrNull().orEmpty()
            do {
                val current = pages.value
                val updated = current.map { state ->
                    when (state) {
                        is OnboardingSelectIntroductionUiState -> {
                            // Each introduction becomes one sample in the same order, with
                            // identifier, title, titleColor and body mapped to id, idolName,
                            // idolNameColor and introductionContent; for example, three
                            // introductions give a three-item sample list on every
                            // select-introduction page.
                            state.withSamples(
                                introductions.map { introduction ->
                                    OnboardingSelectIntroductionSampleUiModel(
                                        id = introduction.identifier,
                                        idolName = introduction.title,
                                        idolNameColor = introduction.titleColor,
                                        introductionContent = introduction.body,
                                    )
                                }.toSampleList(),
                            )
                        }
                        else -> state
                    }
                }.toStateList()
            } while (!pages.compareAndSet(current, updated))
            Unit
        }
    }

    private fun sendEmail() {
        // The work runs in a coroutine in the view model scope, so sendEmail returns at once and
        // the steps below follow the suspend points of the requests.
        getViewModelCoroutineScope(this).launch {
            // The address is read once here and this value is the one sent with the challenge
            // request.
            val email = emailState.value.email
            // ローディングＵＩ表示
            do {
                val current = isLoading.value
            } while (!isLoading.compareAndSet(current, true))
            do {
                val current = pages.value
                val updated = current.map { state ->
                    if (state is OnboardingRegisterEmailUiState.SubmittingState) {
                        state.copy(
                            isSubmitting = true,
                        )
                    } else {
                        state
                    }
                }.toStateList()
            } while (!pages.compareAndSet(current, updated))
            // The rest of the coroutine branches on this Result: the success path updates the
            // token and pages, the failure path may emit a dialog event, and both then reach the
            // cleanup at the end.
            val result = authRepository.requestChallenge(email)
            when {
                result.isSuccess -> {
                    val challengeToken: ChallengeToken = result.getOrThrow()
                    do {
                        val current = emailState.value
                    } while (!emailState.compareAndSet(
                            current,
                            current.copy(
                                challengeToken = challengeToken.challengeToken,
                            ),
                        )
                    )
                    // ローディングＵＩ非表示
                    do {
                        val current = pages.value
                        val updated = current.map { state ->
                            if (state is OnboardingRegisterEmailUiState.LoadingState) {
                                state.copy(
                                    isLoading = false,
                                )
                            } else {
                                state
                            }
                        }.toStateList()
                    } while (!pages.compareAndSet(current, updated))
                    // The address is read again after the request, so the pages get the current
                    // input, which may differ from the address that was sent if it changed during
                    // the request.
                    val mail = emailState.value.email
                    do {
                        val current = pages.value
                        // Only LoadingState pages change, and their subtype picks the field:
                        // SubmittingState gets pinCode, FailedState gets email, ErrorState gets
                        // profileDetails.email, and any other loading page is kept as it is.
                        val updated = current.map { state ->
                            if (state !is OnboardingRegisterEmailUiState.LoadingState) {
                                state
                            } else {
                                when (state) {
                                    is OnboardingRegisterEmailUiState.SubmittingState -> state.copy(pinCode = mail)
                                    is OnboardingRegisterEmailUiState.FailedState -> state.copy(email = mail)
                                    is OnboardingRegisterEmailUiState.ErrorState -> state.copy(
                                        profileDetails = state.profileDetails.copy(email = mail),
                                    )
                                    else -> state
                                }
                            }
                        }.toStateList()
                    } while (!pages.compareAndSet(current, updated))
                    // The index is recomputed inside the loop from the latest pages; indexOfFirst
                    // returns -1 when there is no match, takeIf turns that into null and !!
                    // throws, so a LoadingState page must exist here.
                    do {
                        val current = selectedIndex.value
                        val index = pages.value
                            .indexOfFirst { it is OnboardingRegisterEmailUiState.LoadingState }
                            .takeIf { it >= 0 }!!
                    } while (!selectedIndex.compareAndSet(current, index))
                }
            }
            // A failure whose message is null emits nothing; of the parsed behaviors only the
            // issue-limit case opens an error dialog showing the message, and the others are
            // deliberately handled as no-ops.
            result.onFailure { error ->
                error.message?.let { message ->
                    when (AuthorizeErrorBehavior.parse(error)) {
                        AuthorizeErrorBehavior.ShowPinCodeIssueLimitError -> {
                            dialogEvents.emit(
                                OpenErrorEvent(
                                    ErrorType.General(TextResource.fromString(message)),
                                ),
                            )
                        }
                        AuthorizeErrorBehavior.ShowInputValidCodeError,
                        AuthorizeErrorBehavior.ShowPinCodeExpiredError,
                        AuthorizeErrorBehavior.ShowPinCodeAttemptLimitError,
                        AuthorizeErrorBehavior.Rollback -> Unit
                    }
                }
            }
            // ローディングＵＩ非表示
            do {
                // Reached after both success and failure, so isLoading returns to false and every
                // SubmittingState page gets isSubmitting set back to false, undoing the flags
                // raised before the request.
                val current = isLoading.value
            } while (!isLoading.compareAndSet(current, false))
            do {
                val current = pages.value
                val updated = current.map { state ->
                    if (state is OnboardingRegisterEmailUiState.SubmittingState) {
                        state.copy(
                            isSubmitting = false,
                        )
                    } else {
                        state
                    }
                }.toStateList()
            } while (!pages.compareAndSet(current, updated))
        }
    }

}
