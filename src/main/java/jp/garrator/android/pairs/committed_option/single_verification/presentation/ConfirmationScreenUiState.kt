/*
 * The confirmation screen's state (the photo and whether it is uploading), under the name that its view model and
 * screen use: SingleVerificationConfirmationScreenUiState.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

typealias ConfirmationScreenUiState = SingleVerificationConfirmationScreenUiState
