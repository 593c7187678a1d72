/*
 * Shows a row of search-condition presets. SearchConditionPresets picks one of two layouts. An
 * Ideal value becomes a horizontally scrolling carousel, and an Empty value becomes a single
 * placeholder card. In the carousel, each condition source becomes either a last-time card or a
 * saved card, and the caller's callbacks are passed down unchanged. The one exception is the
 * saved-card tap, which is wrapped so it receives that card's condition. The only state kept here
 * is each saved card's own menu-open flag.
 */
package jp.garrator.android.pairs.searchcondition.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.semantics.Role
import jp.garrator.android.pairs.searchcondition.ui.SuggestedCondition
import unnamed.ChatItemState
import unnamed.DrawableIds
import unnamed.StringIds
import unnamed.ColorPalette as ColorScheme
import unnamed.MaterialTheme2

@Composable
private fun SavedCondition(
  condition: SuggestedCondition.ConditionSource.Saved,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
  onClickEditMenu: (SuggestedCondition.ConditionSource.Saved) -> Unit = {},
  onClickDeleteMenu: (SuggestedCondition.ConditionSource.Saved) -> Unit = {},
) {
  // The flag is remembered per SavedCondition call site, so each card in the carousel opens its
  // own menu independently. It starts closed and only the icon button sets it to true.
  var menuExpanded by remember { mutableStateOf(false) }
  // A Box is used so the menu button can overlay the card's top-right corner. Clip comes before
  // background and clickable so the tint and the ripple both follow the 16.dp rounded shape.
  Box(
    modifier = modifier
      .clip(RoundedCornerShape(16.dp))
      .background(Color.Black.copy(alpha = 0.05f))
      .clickable(
        role = Role.Button,
        onClick = onClick,
      ),
  ) {
    Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp)) {
      Column {
        Text(
          text = stringResource(StringIds.savedConditionTitle),
          color = ColorScheme.smoke,
          maxLines = 1,
          style = MaterialTheme2.typography.subtitle1
        )
        Text(
          text = condition.name,
          maxLines = 1,
          style = MaterialTheme2.typography.body1
        )
      }
      // Reserves 20.dp at the end of the row so the 20.dp button placed at TopEnd sits over empty
      // space rather than over the text.
      Spacer(modifier = Modifier.width(20.dp))
    }
    IconButton(
      modifier = Modifier
        .align(Alignment.TopEnd)
        .padding(top = 8.dp, end = 8.dp)
        .clip(CircleShape)
        .size(20.dp),
      onClick = { menuExpanded = true },
    ) {
      Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = null,
      )
    }
    // The offset shifts the menu 24.dp left and 36.dp up from its default anchored position.
    // Dismissing the menu only resets the flag and calls neither callback.
    DropdownMenu(
      expanded = menuExpanded,
      onDismissRequest = {
        menuExpanded = false
      },
      offset = DpOffset(-24.dp, -36.dp),
      modifier = Modifier.background(color = MaterialTheme.colors.surface),
    ) {
      // The labels are resolved here during composition because stringResource is composable and
      // cannot be called inside onClick. Index 0 must stay edit and index 1 must stay delete, or
      // the when below will swap the actions.
      listOf(
        stringResource(StringIds.editMenu),
        stringResource(StringIds.deleteMenu)
      ).forEachIndexed { index, label ->
        DropdownMenuItem(
          onClick = {
            // The item's position in the list above selects the action.
            when (index) {
              // Each branch calls the callback with this card's own condition first and then
              // closes the menu.
              0 -> {
                onClickEditMenu(condition)
                menuExpanded = false
              }
              1 -> {
                onClickDeleteMenu(condition)
                menuExpanded = false
              }
            }
          },
        ) {
          Text(label)
        }
      }
    }
  }
}

@Composable
private fun LastTimeCondition(
  description: String,
  notSummarizedConditionCount: Int,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
) {
  // Padding is applied after clickable and background, so the whole padded area is tinted and
  // tappable.
  Row(
    modifier = modifier
      .clip(RoundedCornerShape(16.dp))
      .background(Color.Black.copy(alpha = 0.05f))
      .clickable(
        role = Role.Button,
        onClick = onClick,
      )
      .padding(start = 12.dp, end = 20.dp, top = 16.dp, bottom = 16.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      painter = painterResource(id = DrawableIds.lastTimeConditionIcon),
      contentDescription = null,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Column {
      Text(
        text = stringResource(StringIds.lastTimeConditionTitle),
        maxLines = 1,
        style = MaterialTheme2.typography.body1
      )
      // The row is capped at 150.dp. The description has weight(1f, fill = false), so it is
      // measured after the count text and gets only the width left over, ellipsizing if needed so
      // the count stays visible. For example, with a 40.dp count label, the description gets at
      // most 150 - 2 - 40 = 108.dp.
      Row(
        modifier = Modifier.widthIn(max = 150.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
      ) {
        Text(
          text = description,
          modifier = Modifier.weight(1f, fill = false),
          color = ColorScheme.smoke,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme2.typography.subtitle1
        )
        // The count label appears only for positive values; zero or a negative count hides it.
        if (notSummarizedConditionCount > 0) {
          Text(
            text = stringResource(StringIds.notSummarizedConditionCount, notSummarizedConditionCount),
            color = ColorScheme.smoke,
            style = MaterialTheme2.typography.subtitle1
          )
        }
      }
    }
  }
}

@Composable
private fun PresetPlaceholder(
  modifier: Modifier = Modifier,
) {
  // The placeholder fills the available width. Padding comes after background, so the 14.dp
  // vertical space lies inside the tinted shape.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(16.dp))
      .background(Color.Black.copy(alpha = 0.05f))
      .padding(vertical = 14.dp),
  ) {
    // The text fills the width and is centered by textAlign. The uneven 16.dp start and 12.dp end
    // padding moves its centre 2.dp toward the end.
    Text(
      modifier = Modifier
        .align(Alignment.Center)
        .fillMaxWidth()
        .padding(start = 16.dp, end = 12.dp),
      text = stringResource(StringIds.presetPlaceholder),
      textAlign = TextAlign.Center,
      color = ColorScheme.fog,
      style = MaterialTheme2.typography.body1
    )
  }
}

@Composable
private fun PresetsCarousel(
  conditions: ChatItemState<SuggestedCondition.ConditionSource>,
  modifier: Modifier = Modifier,
  contentPadding: PaddingValues = PaddingValues(),
  onClickEditMenu: (SuggestedCondition.ConditionSource.Saved) -> Unit = {},
  onClickDeleteMenu: (SuggestedCondition.ConditionSource.Saved) -> Unit = {},
  onClickLastTimeCondition: () -> Unit = {},
  onClickSavedCondition: (SuggestedCondition.ConditionSource.Saved) -> Unit = {},
) {
  // contentPadding sits inside the scrolling area, so the first and last cards start 24.dp from
  // the edges but can still scroll under them. Cards are spaced 8.dp apart.
  LazyRow(
    modifier = modifier,
    contentPadding = contentPadding,
    horizontalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    // Each element yields exactly one card, chosen by its runtime subtype.
    items(conditions) { condition ->
      when (condition) {
        is SuggestedCondition.ConditionSource.LastTime -> {
          LastTimeCondition(
            description = condition.description,
            notSummarizedConditionCount = condition.notSummarizedConditionCount,
            onClick = onClickLastTimeCondition,
          )
        }
        is SuggestedCondition.ConditionSource.Saved -> {
          // onClick is wrapped in a lambda that captures this element, so the parent learns which
          // saved card was tapped. The edit and delete callbacks pass through as-is because
          // SavedCondition already supplies the condition to them.
          SavedCondition(
            condition = condition,
            onClick = { onClickSavedCondition(condition) },
            onClickEditMenu = onClickEditMenu,
            onClickDeleteMenu = onClickDeleteMenu,
          )
        }
      }
    }
  }
}

@Composable
fun SearchConditionPresets(
  presets: SuggestedCondition,
  onClickEditMenu: (SuggestedCondition.ConditionSource.Saved) -> Unit,
  onClickDeleteMenu: (SuggestedCondition.ConditionSource.Saved) -> Unit,
  onClickLastTimeCondition: () -> Unit,
  onClickSavedCondition: (SuggestedCondition.ConditionSource.Saved) -> Unit,
  modifier: Modifier = Modifier,
) {
  // The same padding serves as the carousel's content padding and as the placeholder's outer
  // padding. This way the placeholder lines up where the first card would start: 24.dp
  // horizontally and 12.dp vertically.
  val contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp)
  when (presets) {
    is SuggestedCondition.Ideal -> {
      PresetsCarousel(
        conditions = presets.list,
        onClickLastTimeCondition = onClickLastTimeCondition,
        onClickSavedCondition = onClickSavedCondition,
        onClickEditMenu = onClickEditMenu,
        onClickDeleteMenu = onClickDeleteMenu,
        modifier = modifier,
        contentPadding = contentPadding,
      )
    }
    is SuggestedCondition.Empty -> {
      // The padding is appended after the caller's modifier, so the placeholder's fillMaxWidth
      // applies within the padded bounds.
      PresetPlaceholder(
        modifier = modifier.padding(contentPadding),
      )
    }
  }
}
