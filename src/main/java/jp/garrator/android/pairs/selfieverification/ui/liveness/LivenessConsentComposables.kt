/*
 * Composable lambdas for the liveness consent flow: a button label, the consent screen in a loaded
 * state, and the consent section alone or inside a Surface.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

private object LivenessConsentComposables {
    /**
     * Runs with RowScope (a button's content) as receiver, so it fits only a button's content slot.
     */
    val lambdaPrimaryButton: @Composable (RowScope.() -> Unit) = @Composable { Text(stringResource(StringIds.consentPrimaryButtonLabel)) }
    /**
     * Builds a non-loading Ideal state, and the clickable part is a substring of the notice,
     * paired with the page it opens.
     */
    val lambdaConsentNotice: @Composable (() -> Unit) = @Composable { LivenessConsentScreen(LivenessUiState.Ideal(isLoading = false, description = "次のステップに進むことで、お客様は当社がお客様の自撮り写真、本人確認書類の顔写真、およびプロフィール写真の顔形状情報を比較し、お客様の本人確認を行うことに同意いただけるものとします。当社は、本人確認書類から生成した顔形状情報を、お客様がサンプルアプリに複数アカウントを作成しないことを確認するために保管します。詳しくはこちらをご確認ください。", linkText = "こちら", linkUrl = "https://service.example/webview/v3/static/safety")) }
    /**
     * Calls ConsentSection directly with the same three values, skipping the screen state.
     */
    val lambdaConsentNoticeAlt: @Composable (() -> Unit) = @Composable { ConsentSection("次のステップに進むことで、お客様は当社がお客様の自撮り写真、本人確認書類の顔写真、およびプロフィール写真の顔形状情報を比較し、お客様の本人確認を行うことに同意いただけるものとします。当社は、本人確認書類から生成した顔形状情報を、お客様がサンプルアプリに複数アカウントを作成しないことを確認するために保管します。詳しくはこちらをご確認ください。", "こちら", "https://service.example/webview/v3/static/safety") }
    /**
     * Uses the previous lambda as the Surface content, so both render identical text.
     */
    val lambdaSurface: @Composable (() -> Unit) = @Composable { Surface(content = lambdaConsentNoticeAlt) }
}
