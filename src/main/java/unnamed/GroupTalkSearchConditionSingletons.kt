/*
 * Holds composable lambdas as fields of one object, so each lambda is created once and shared
 * instead of being rebuilt on every composition. scaffoldContent builds a Scaffold and passes
 * paddedContent as its body. The Scaffold calls paddedContent with the inner padding it computes,
 * and paddedContent applies that padding as a modifier on the state selection screen. That screen
 * also gets the fixed title and the country, state and filtered-state option lists. The two label
 * lambdas draw button text in the theme's on-surface colour, inside a row or column scope.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.group_talk.presentation.search.condition.GroupTalkSearchConditionStateSelectionScreen
import jp.garrator.android.pairs.group_talk.presentation.search.condition.countryOptions
import jp.garrator.android.pairs.group_talk.presentation.search.condition.filteredStateOptions
import jp.garrator.android.pairs.group_talk.presentation.search.condition.stateOptions

object GroupTalkSearchConditionSingletons {
  val primaryButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = string(StringResources2.firstButtonLabel),
      color = AppTheme.getColorScheme().getOnSurface(),
    )
  }

  val secondaryButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = string(StringResources2.secondButtonLabel),
      color = AppTheme.getColorScheme().getOnSurface(),
    )
  }

  /**
   * The callbacks are references to this object's private functions, so the screen needs no
   * outside state to be shown.
   */
  val paddedContent: @Composable (PaddingValues) -> Unit = { innerPadding ->
    GroupTalkSearchConditionStateSelectionScreen(
      title = "居住地",
      countries = countryOptions(),
      states = stateOptions(),
      filteredStates = filteredStateOptions(),
      onPrimary = ::onFirstClick,
      onSecondary = ::onSecondClick,
      onMasterSelected = ::onMasterSelected,
      modifier = Modifier.padding(innerPadding),
    )
  }

  val scaffoldContent: @Composable () -> Unit = {
    Scaffold(content = paddedContent)
  }

  private fun onFirstClick() {}

  private fun onSecondClick() {}

  private fun onMasterSelected(type: MasterSelectionType, selected: Boolean) {}
}
