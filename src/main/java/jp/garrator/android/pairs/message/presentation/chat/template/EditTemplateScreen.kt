/*
 * Renders the template-editing screen: a Scaffold whose top bar holds back and save actions, over
 * a lazy list that starts with a text field, then two fixed labels, then one example card per
 * entry in uiState.points. State is hoisted. The field shows only uiState.templateText and sends
 * every edit out through onUpdateTemplate, so typed text appears only after the caller passes back
 * a new uiState. Save is enabled exactly while uiState.isValid is true. Insets are applied by
 * hand: status-bar padding on the top bar and navigation-bar padding at the end of the list.
 */
package jp.garrator.android.pairs.message.presentation.chat.template

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import unnamed.AppButtonDefaults
import unnamed.AppTheme
import unnamed.BaseTheme
import unnamed.EditTemplateUiState
import unnamed.MessageTextBubble
import unnamed.R
import unnamed.TextButton

/**
 * Holds no state of its own and reads only templateText, isValid and points from uiState, so the
 * view changes only when it is recomposed with a new uiState.
 */
@Composable
fun EditTemplateScreen(
    uiState: EditTemplateUiState,
    onBackClick: () -> Unit,
    onSaveClick: () -> Unit,
    onUpdateTemplate: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keeps the last item clear of the navigation bar
    val contentPadding = PaddingValues(
        bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
    )

    // The Scaffold's paddingValues include the top bar's height. Applying them before the 24dp
    // horizontal padding keeps the first list item below the bar.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopBarTemplate(
                onBackClick = onBackClick,
                onSaveClick = onSaveClick,
                isSaveEnabled = uiState.isValid,
            )
        }
    ) { paddingValues ->

        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 24.dp),
            contentPadding = contentPadding,
        ) {

            // The three leading items use String keys while the point items use Int ordinals, so
            // the two kinds can never be equal. LazyColumn needs every key to be unique.
            item(
                key = "input_template"
            ) {
                InputTemplateComponent(
                    text = uiState.templateText,
                    onValueChange = onUpdateTemplate,
                )
            }

            item(
                key = "label_edit_template_from_setting"
            ) {
                LabelEditTemplateFromSettingComponent()
            }

            item(
                key = "label_header_point_of_first_message"
            ) {
                LabelHeaderPointOfFirstMessageComponent()
            }

            // Each point is keyed by its ordinal, so two entries with the same ordinal would break
            // LazyColumn's unique-key rule. title and message are resource ids that are resolved
            // to text here, during composition.
            items(
                items = uiState.points,
                key = { item -> item.ordinal },
            ) { point ->
                PointMessageTemplateComponent(
                    title = stringResource(point.title),
                    message = stringResource(point.message),
                    isGoodExample = point.isGoodExample,
                )
            }
        }
    }
}

/**
 * The parameter order differs from the call site, but every argument is passed by name, so nothing
 * is swapped.
 */
@Composable
private fun TopBarTemplate(
    onSaveClick: () -> Unit,
    onBackClick: () -> Unit,
    isSaveEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // Keeps the bar below the status bar
    val statusBarPadding = PaddingValues(
        top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
    )

    // Zero elevation keeps the bar flat against the list. The status-bar inset is added as top
    // padding on the bar's own modifier.
    TopAppBar(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(statusBarPadding),
        backgroundColor = BaseTheme.colors.surface,
        contentColor = BaseTheme.colors.onSurface,
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The back icon has a null contentDescription, so the button carries no spoken label
            // of its own.
            IconButton(
                modifier = Modifier.padding(start = 8.dp),
                onClick = onBackClick,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = null,
                )
            }

            Spacer(modifier = Modifier.size(24.dp))

            Text(
                text = stringResource(id = R.string.top_bar_title),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.h6,
            )

            // The weighted spacer takes all the width left after the back button, the 24dp gap and
            // the title, which pushes the save button to the end of the row.
            Spacer(modifier = Modifier.weight(1f))

            // While isSaveEnabled is false the button is disabled and never calls onSaveClick.
            TextButton(
                onClick = onSaveClick,
                enabled = isSaveEnabled,
                colors = AppButtonDefaults.textButtonColors(),
            ) {
                Text(
                    text = stringResource(id = R.string.top_bar_save),
                )
            }

            Spacer(modifier = Modifier.width(20.dp))
        }
    }
}

@Composable
private fun InputTemplateComponent(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {

        Spacer(modifier = Modifier.size(8.dp))

        // The built-in outline is transparent when focused and when unfocused. The visible frame
        // is the 1dp rounded border in the modifier, so it looks the same in both states.
        // defaultMinSize keeps the field at least 100dp tall and lets it grow as lines are added.
        OutlinedTextField(
            value = text,
            onValueChange = { text -> onValueChange(text) },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 100.dp)
                .border(1.dp, AppTheme.colors.border, RoundedCornerShape(12.dp)),
            textStyle = AppTheme.typography.subtitle2,
            placeholder = { Text(stringResource(id = R.string.edit_template_input_placeholder)) },
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = AppTheme.colors.textPrimary,
                backgroundColor = Color.White,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
            ),
        )
    }
}

/**
 * A short secondary-colour note placed 8dp below the input field.
 */
@Composable
private fun LabelEditTemplateFromSettingComponent(modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = stringResource(id = R.string.label_edit_template_from_setting),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.subtitle1,
        )
    }
}

/**
 * The header for the example cards: a 40dp tinted info icon, a title and a message. It has 32dp of
 * space above it and 24dp below, which separates it from the field section and the first card.
 */
@Composable
private fun LabelHeaderPointOfFirstMessageComponent(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Spacer(Modifier.size(32.dp))

        Icon(
            modifier = Modifier.size(40.dp),
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_info),
            contentDescription = null,
            tint = BaseTheme.colors.primary,
        )

        Spacer(Modifier.size(4.dp))

        Text(
            text = stringResource(id = R.string.label_header_point_title),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.h5,
        )

        Spacer(Modifier.size(8.dp))

        Text(
            text = stringResource(id = R.string.label_header_point_message),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body2,
        )

        Spacer(Modifier.size(24.dp))
    }
}

/**
 * Shows one example, with a good or bad icon and tint chosen by isGoodExample, above the sample
 * message in a bubble.
 */
@Composable
private fun PointMessageTemplateComponent(
    title: String,
    message: String,
    isGoodExample: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A good example gets ic_good in the primary colour. Any other gets ic_bad in
            // the secondary icon colour.
            Icon(
                modifier = Modifier.size(18.dp),
                imageVector = ImageVector.vectorResource(
                    id = if (isGoodExample) R.drawable.ic_good else R.drawable.ic_bad
                ),
                contentDescription = null,
                tint = if (isGoodExample) BaseTheme.colors.primary else AppTheme.colors.iconSecondary,
            )

            Spacer(modifier = Modifier.size(4.dp))

            Text(
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.CenterVertically),
                text = title,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body1,
            )
        }

        Spacer(Modifier.size(12.dp))

        // The bubble is inset 28dp from the start, more than the 22dp used by the 18dp icon plus
        // the 4dp spacer, so it lines up past the icon column.
        MessageTextBubble(
            message,
            false,
            false,
            Modifier
                .fillMaxWidth()
                .padding(start = 28.dp),
        )

        // Every card ends with this 32dp gap, so the last card also keeps it before the
        // navigation-bar content padding.
        Spacer(Modifier.size(32.dp))
    }
}
