package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingState

object ComposableSingletons2 {
    // Start of block lambda1

    val lambda1: @Composable RowScope.() -> Unit = {
        val stringId = StringIds.No
        Text(
            text = stringResource(stringId),
        )
    }
    // End of block lambda1
    // Start of block lambda2

    val lambda2: @Composable () -> Unit = {

        val sixteenPersonalityItem =
            SearchGroupingState.GroupItem.SixteenPersonalityTypeEmptyItem(
                id = "type",
                text = "16タイプ診断で相性の良い相手を見つけよう",
                doSelectedText = "",
            )
        SearchGroupingItem(
            groupItem = sixteenPersonalityItem,
            event = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }
    // End of block lambda2
    // Start of block lambda3

    val lambda3: @Composable () -> Unit = {
        Surface(
            content = lambda2,
        )
    }
    // End of block lambda3
}
