/*
 * Renders a scrollable form of up to three questions (gender, birthday and residence) whose order,
 * values and button state all come from a PreventAccountTakeoverUiState, so the page keeps no
 * state of its own. User input leaves only through the callbacks. Radio taps report a Gender, the
 * birth-date field reports raw text and calls onSubmit when done, and the residence row only
 * signals a tap, leaving the picking to the caller. The caller must feed updated state back in
 * before any selection shows, because each private section just reflects the values it is given.
 */
package jp.garrator.android.pairs.account.ui.ato

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

import unnamed.PrimaryButton
import unnamed.AppTheme
import unnamed.BirthDateInputField
import unnamed.ColorPalette
import unnamed.Drawables
import unnamed.Strings

/**
 * Every callback defaults to a no-op, so a caller can pass only uiState and get a display-only
 * page.
 */
@Composable
fun PreventAccountTakeoverQuestionPage(
    uiState: PreventAccountTakeoverUiState,
    modifier: Modifier = Modifier,
    onGenderChange: (Gender) -> Unit = {},
    onBirthdayChange: (String) -> Unit = {},
    onSubmit: () -> Unit = {},
    onResidenceSelect: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(top = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(Strings.questionTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            style = AppTheme.typography.title
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = stringResource(Strings.questionDescription),
            color = ColorPalette.white,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            style = AppTheme.typography.description
        )
        // The red notice and its 24dp spacer appear only while uiState.isLoading is true;
        // otherwise the description is followed directly by the 48dp gap.
        if (uiState.isLoading) {
            Spacer(modifier = Modifier.size(24.dp))
            Text(
                text = stringResource(Strings.questionNotice),
                color = ColorPalette.red,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                style = AppTheme.typography.notice
            )
        }
        Spacer(modifier = Modifier.size(48.dp))
        // Sections are drawn in the sequence given by uiState.order. A QuestionOrder listed twice
        // is drawn twice, and an empty list leaves just the headings and the button. Each section
        // is followed by a 32dp spacer, so the last section's gap is the space above the button.
        uiState.order.forEach { order ->
            when (order) {
                QuestionOrder.Gender -> {
                    InputGenderSection(gender = uiState.gender, onGenderChange = onGenderChange)
                }

                QuestionOrder.Birthday -> {
                    InputBirthdaySection(
                        birthday = uiState.birthday,
                        onBirthdayChange = onBirthdayChange,
                        onSubmit = onSubmit
                    )
                }

                QuestionOrder.Residence -> {
                    SelectResidenceStateSection(
                        residenceUiState = uiState.residenceUiState,
                        onClick = onResidenceSelect
                    )
                }
            }
            Spacer(modifier = Modifier.size(32.dp))
        }
        // Whether the button is enabled depends only on uiState.isButtonEnabled; this page does
        // not itself check that the answers are filled in.
        PrimaryButton(
            onClick = onSubmit,
            enabled = uiState.isButtonEnabled,
        ) {
            Text(text = stringResource(Strings.questionSubmit))
        }
    }
}

/**
 * Each option's selection comes from comparing gender with that option, so a null gender leaves
 * both buttons off. A tap only reports the option; it shows as selected once the caller passes it
 * back as gender.
 */
@Composable
private fun InputGenderSection(
    modifier: Modifier = Modifier,
    gender: Gender? = null,
    onGenderChange: (Gender) -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(Strings.genderLabel),
            modifier = Modifier
                .fillMaxWidth(),
            style = AppTheme.typography.caption
        )
        Spacer(modifier = Modifier.size(16.dp))
        RadioButtonWithLabel(
            label = stringResource(Strings.genderMale),
            selected = gender == Gender.Male,
            onClick = { onGenderChange(Gender.Male) },
        )
        Spacer(modifier = Modifier.size(16.dp))
        RadioButtonWithLabel(
            label = stringResource(Strings.genderFemale),
            selected = gender == Gender.Female,
            onClick = { onGenderChange(Gender.Female) }
        )
    }
}

/**
 * birthday passes through as a plain String; any formatting or validation is left to
 * BirthDateInputField and the caller. Unlike the gender section, this column has no side padding,
 * and only the label is inset by 24dp.
 */
@Composable
private fun InputBirthdaySection(
    birthday: String,
    modifier: Modifier = Modifier,
    onBirthdayChange: (String) -> Unit = {},
    onSubmit: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(Strings.birthdayLabel),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            style = AppTheme.typography.caption
        )
        Spacer(Modifier.size(16.dp))
        BirthDateInputField(
            input = birthday,
            onValueChange = onBirthdayChange,
            onDone = onSubmit
        )
    }
}

/**
 * The default ResidenceUiState.Initial() means a call without state shows the placeholder icon
 * rather than a name.
 */
@Composable
private fun SelectResidenceStateSection(
    modifier: Modifier = Modifier,
    residenceUiState: ResidenceUiState = ResidenceUiState.Initial(),
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(Strings.residenceLabel),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            style = AppTheme.typography.caption
        )
        Spacer(Modifier.size(4.dp))
        // The whole 56dp row is the tap target. Because clickable is applied before padding, the
        // 24dp side insets also respond to taps.
        Row(
            modifier = Modifier
                .height(56.dp)
                .clickable(role = Role.Button) { onClick() }
                .padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(Strings.residenceSelectLabel),
                style = AppTheme.typography.body
            )
            // Weighted children share the width left after the unweighted label. With a selected
            // name, spacer and name split that remainder equally, so the name gets at most half of
            // it; for example, 200dp left gives the name 100dp, and it ellipsizes on one line. In
            // the Initial case the spacer alone takes the remainder, pushing the icon to the end.
            Spacer(Modifier.weight(1f))
            // The when covers Selected and Initial; the icon's null contentDescription marks it as
            // decorative for accessibility.
            when (residenceUiState) {
                is ResidenceUiState.Selected -> {
                    Text(
                        text = residenceUiState.selectedState.name,
                        modifier = Modifier.weight(1f),
                        style = AppTheme.typography.body,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                is ResidenceUiState.Initial -> {
                    Icon(
                        painter = painterResource(Drawables.selectIcon),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = AppTheme.colors.icon.copy(alpha = 0.4f)
                    )
                }
            }
        }
    }
}

/**
 * Only the RadioButton handles clicks. The Row has no clickable modifier, so taps on the label
 * text do nothing.
 */
@Composable
private fun RadioButtonWithLabel(
    label: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    colors: RadioButtonColors = RadioButtonDefaults.colors(
        selectedColor = ColorPalette.tealMain,
        unselectedColor = ColorPalette.gray500
    ),
    onClick: () -> Unit = {}
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        RadioButton(
            selected = selected,
            onClick = onClick,
            modifier = Modifier.size(20.dp),
            colors = colors
        )
        Spacer(Modifier.size(4.dp))
        Text(text = label, style = AppTheme.typography.option)
    }
}
