/*
 * Holds the composable lambdas for the curated detail screen. The first draws nothing. The second
 * shows TitleWithCount with a count that goes down on each tap. The third renders
 * SearchGroupingCuratedDetailScreen with a fixed state object and no padding. Each lambda is a
 * value on a single object, so every caller shares the same instance.
 */
package jp.garrator.android.pairs.searchgrouping.ui.curateddetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import unnamed.CardUiState
import unnamed.AppColors
import unnamed.ColorPalette
import unnamed.SearchGroupingCuratedDetailUiState

// Shared composable lambdas of the curated detail screen.
internal object ComposableSingletons {
  public val `lambda-1`: @Composable () -> Unit = {
  }

  public val `lambda-2`: @Composable () -> Unit = {
    var count by remember { mutableIntStateOf(3) }
    Surface {
      // Each tap on the title lowers the shown count by one.
      TitleWithCount(
        count,
        "新しく登録したお相手",
        Modifier.background(AppColors.cherry).clickable(role = Role.Button) { count-- },
      )
    }
  }

  public val `lambda-3`: @Composable () -> Unit = {
    val contentPadding = PaddingValues()
    SearchGroupingCuratedDetailScreen(
      "新しく登録したお相手",
      object : SearchGroupingCuratedDetailScreenStateType {
        // The getters are @Composable, so they are read during composition. Each read builds a new
        // state from the same fixed values.
        override val uiState: SearchGroupingCuratedDetailUiState
          @Composable get() = SearchGroupingCuratedDetailUiState("", "#00AEC2", null)

        override val cardUiState: CardUiState
          @Composable get() = CardUiState()
      },
      contentPadding,
    )
  }
}
