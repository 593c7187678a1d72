/*
 * Keeps composable lambdas as values of one object, so each is created once and reused. They are a
 * text-button label read from a string resource and a preview that renders
 * matchingFormationScreen.
 */
package jp.garrator.android.pairs.approach.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.approach.ui.MatchingFormationScreenUiState.MessageState
import unnamed.CollectionUtils
import unnamed.StringIds
import unnamed.sampleUser

// ラムダ式を1箇所にまとめるためのオブジェクト
internal object MatchingFormationLambdas {

    val textButtonLambda: @Composable RowScope.() -> Unit = { Text(text = stringResource(StringIds.textButton)) }

    /**
     * The preview uses sample data: the sample partner, three templates, a send handler that does
     * nothing and the Preparing state.
     */
    val previewLambda: @Composable () -> Unit = {
        matchingFormationScreen(
            MatchingFormationScreenUiState(
                partnerUiModel = sampleUser,
                myName = "田中",
                templatesState = CollectionUtils.immutableListOf(
                    "いいねありがとうございます！田中です。",
                    "こんにちは！田中です。",
                    "はじめまして！田中です。",
                ),
                onClickSend = {},
                messageState = MessageState.Preparing,
            ),
        )
    }
}
