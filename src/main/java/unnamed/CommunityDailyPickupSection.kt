/*
 * Shows the community daily pickup inside a Box and picks the loaded or empty layout from the
 * state's type: the loaded card, or for Empty only its help element. Both fill the width and get
 * the text-click callback. The ID-click callback goes only to the loaded layout.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.core.resource.TextResource

/**
 * ユーザーインターフェースのコンポーザブル関数. デイリーピックアップを表示。
 *
 * @param uiState デイリーピックアップの状態を保持する [PickedState].
 * @param modifier [Modifier]
 * @param onIdClick デイリーピックアップの ID がクリックされたときのコールバック
 * @param onTextClick デイリーピックアップのテキストがクリックされたときのコールバック
 */
@Composable
fun CommunityDailyPickupSection(
    uiState: PickedState,
    modifier: Modifier = Modifier,
    onIdClick: (Long) -> Unit = {},
    onTextClick: (String) -> Unit = {},
) {
    // The caller's modifier is applied only to the Box, and each layout gets its own fill-width
    // modifier. Any state other than Loaded or Empty leaves the Box empty.
    Box(modifier = modifier) {
        // 表示するアイテムを判断。
        when (uiState) {
            is PickedState.Loaded ->
                CommunityDailyPickupIdeal(
                    uiState = uiState,
                    onClickHelp = onTextClick,
                    onClickDetail = onIdClick,
                    modifier = Modifier.fillMaxWidth(),
                )

            is PickedState.Empty ->
                // Nothing is picked today: only the help element, as the loaded card has it above.
                ResourceImage(
                    resource = TextResource.ofText(uiState.helpText),
                    color = IconPainter(IconResources.help),
                    backgroundColor = AppColors.pine,
                    onClick = { onTextClick(uiState.helpUrl) },
                    modifier = Modifier.fillMaxWidth(),
                )
        }
    }
}
