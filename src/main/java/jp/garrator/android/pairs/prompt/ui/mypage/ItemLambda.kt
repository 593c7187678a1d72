package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.runtime.Composable

// Item content that draws nothing.
internal val ItemLambda: @Composable (PromptMyPageUiState.Item) -> Unit = {
}
