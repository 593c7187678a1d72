/*
 * Builds a screen for sending a first message to a matched user: scrollable content on top, then a
 * carousel of message templates, a text field, a note, and a bottom bar with a continue button.
 * The templates are the user templates from uiState followed by two defaults that use the target
 * user's name. Tapping a template overwrites the text field. The field's own send action passes
 * its text to uiState.onClickSend. The bottom button instead calls this screen's onClickSend
 * parameter.
 */
package jp.garrator.android.pairs.approach.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import unnamed.AppTheme
import unnamed.ColorPalette
import unnamed.MatchingFormationContent
import unnamed.MatchingFormationTemplatesMessageSection
import unnamed.MatchingUserInput
import unnamed.R

@Composable
fun MatchingFormationScreen(
  uiState: MatchingFormationScreenUiState,
  modifier: Modifier = Modifier,
  onClickClose: () -> Unit = {},
) {
  val targetUserName = uiState.myName

  // Always two entries, empty strings when userName is null. addAll on a PersistentList returns a
  // new list and leaves this one unchanged. For example, user templates [a, b] give templates [a,
  // b, default1, default2], so carousel index 0 maps to a.
  val sentTemplateMessages = getDefaultTemplates(targetUserName)
  val newTemplateMessages = uiState.templatesState
  // the user's own templates come before the default ones
  val templates = sentTemplateMessages.addAll(0, newTemplateMessages)

  val configuration = LocalConfiguration.current
  val screenWidthDp = configuration.screenWidthDp.dp
  // Three quarters of the screen width, passed as both start and end padding of the carousel. For
  // example, a 400dp screen gives 300dp on each side.
  val carouselItemWidth = screenWidthDp * 0.75f

  // Held with remember, so the draft survives recomposition. Template taps and typing both write
  // to this one value.
  var textFieldContent by remember { mutableStateOf(TextFieldValue()) }

  // consumeWindowInsets on the inner padding keeps imePadding from adding space that the bottom
  // bar padding already covers.
  Scaffold(
    modifier = modifier,
    containerColor = ColorPalette.indigo,
    bottomBar = { ContinueSection(uiState.messageState, onClickClose) },
  ) { innerPadding ->
    Column(
      modifier =
        Modifier
          .padding(innerPadding)
          .consumeWindowInsets(innerPadding)
          .imePadding(),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // weight(1f) gives this section all height left after the fixed-size rows below. It scrolls
      // inside that space, so the carousel and input stay visible.
      MatchingFormationContent(
        uiState.partnerUiModel,
        Modifier
          .weight(1f)
          .verticalScroll(rememberScrollState()),
      )

      AppealingTextWithIcon()

      Spacer(modifier = Modifier.height(12.dp))

      // The index is looked up in the same merged list passed as templates. Setting the selection
      // at the text length puts the cursor after the inserted template.
      MatchingFormationTemplatesMessageSection(
        templates = templates,
        width = carouselItemWidth,
        onTemplateMessageClick = { index ->
          textFieldContent = TextFieldValue(templates[index], selection = TextRange(templates[index].length))
        },
      )

      Spacer(modifier = Modifier.height(12.dp))

      // user input text field
      MatchingUserInput(
        textFieldValue = textFieldContent,
        messageState = uiState.messageState,
        modifier = Modifier.padding(horizontal = 24.dp),
        onValueChange = { newValue -> textFieldContent = newValue },
        onClickSend = { uiState.onClickSend(textFieldContent.text) },
      )

      Spacer(modifier = Modifier.height(12.dp))

      Text(
        text = stringResource(R.string.matching_formation_note),
        modifier = Modifier.padding(horizontal = 24.dp),
        style = AppTheme.typography.bodySmall,
      )

      Spacer(modifier = Modifier.height(12.dp))
    }
  }
}

/**
 * Shows a decorative icon and a label in a left-aligned row with 24dp side padding. The icon has
 * no content description, so accessibility services read only the label.
 */
@Composable
private fun AppealingTextWithIcon(modifier: Modifier = Modifier) {
  Row(
    modifier = modifier.fillMaxWidth().padding(horizontal = 24.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(painter = painterResource(R.drawable.ic_matching_formation_appealing), contentDescription = null)
    Spacer(modifier = Modifier.width(4.dp))
    Text(text = stringResource(R.string.matching_formation_appealing_text), style = AppTheme.typography.labelLarge)
  }
}

/**
 * Shows the continue button with 20dp above and 32dp below, lifted above the navigation bar. The
 * button is enabled only while messageState equals Preparing, and any other state disables it.
 */
@Composable
private fun ContinueSection(
  messageState: MatchingFormationScreenUiState.MessageState,
  onClickSend: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier.navigationBarsPadding().fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Spacer(modifier = Modifier.height(20.dp))

    Button(
      onClick = onClickSend,
      enabled = messageState == MatchingFormationScreenUiState.MessageState.Preparing,
      colors = ButtonDefaults.buttonColors(contentColor = LocalContentColor.current),
      shape = ButtonDefaults.shape,
    ) {
      Text(
        text = stringResource(R.string.matching_formation_continue),
        style = MaterialTheme.typography.titleMedium,
      )
    }

    Spacer(modifier = Modifier.height(32.dp))
  }
}

/**
 * Marked composable because stringResource needs a composition. Each default is formatted with the
 * user name and becomes an empty string when the name is null, so the carousel always receives two
 * default items.
 */
@Composable
private fun getDefaultTemplates(userName: String?): PersistentList<String> {
  return persistentListOf(userName?.let { stringResource(R.string.matching_formation_template_first, it) } ?: "", userName?.let { stringResource(R.string.matching_formation_template_second, it) } ?: "")
}
