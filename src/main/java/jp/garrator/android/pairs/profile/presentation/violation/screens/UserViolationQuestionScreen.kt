/*
 * Compose screens for the question step of a violation report about a partner.
 * UserViolationQuestionScreen picks a layout from the sealed Question view state: AnswerWithId
 * shows a lazy list of tappable options, and AnswerWithText shows a free-text field with a confirm
 * button. Both layouts start with the same header, which shows the partner cell and the category
 * title. Neither layout holds answer state itself: the typed text comes from state.answerText, and
 * every tap or edit goes back to the caller through the callbacks.
 */
package jp.garrator.android.pairs.profile.presentation.violation.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationViewModel

import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.ColorPalette
import unnamed.IconResolver
import unnamed.IconResources
import unnamed.OptionItem
import unnamed.PartnerViolationCell
import unnamed.PrimaryButton
import unnamed.ButtonSize
import unnamed.Question
import unnamed.QuestionItem
import unnamed.StringResources
import unnamed.UserViolationOptionEmptyItem
import androidx.compose.ui.res.stringResource as getString

/**
 * Shows the icon at 18dp, a 4dp gap, then the title. The icon has a null contentDescription, so
 * accessibility services read only the title text.
 */
@Composable
internal fun UserViolationCategoryTitle(categoryTitle: String, modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        Image(
            painter = IconResolver.painter(IconResources.Obj),
            contentDescription = null,
            modifier = Modifier.size(18.dp, 18.dp)
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = categoryTitle,
            textAlign = TextAlign.Start,
            style = AppTypography.current.label
        )
    }
}

/**
 * Builds a single LazyColumn in this order: top gap, header, question text, an extra block only
 * for the last question, the filtered options, and a bottom gap.
 */
@Composable
internal fun UserViolationQuestionAnswerWithIdScreen(
    state: UserViolationViewModel.ViewState.ContentState.Question.AnswerWithId,
    onClick: (QuestionItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The navigation-bar insets are applied as content padding, so the last option can scroll
    // clear of the system bar instead of sitting under it.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = WindowInsets.navigationBars.asPaddingValues(),
    ) {
        item { Spacer(Modifier.height(16.dp)) }
        item {
            UserViolationQuestionHeaderSection(
                partner = state.partner,
                categoryTitle = state.category.categoryText,
                modifier = Modifier.padding(horizontal = 24.dp)
            )
        }
        item { Spacer(Modifier.height(12.dp)) }
        item {
            Text(
                text = state.question.text,
                modifier = Modifier.padding(horizontal = 24.dp),
                style = AppTypography.current.headline
            )
        }
        // The when is exhaustive over the two Question kinds. LastQuestion inserts
        // UserViolationOptionEmptyItem after a 24dp gap, ahead of the option list.
        when(state.question) {
            is Question.NormalQuestion -> {
                // No additional items when the question is not the last one
            }
            is Question.LastQuestion -> {
                // Add extra items if the question is the last one
                item { Spacer(Modifier.height(24.dp)) }
                item { UserViolationOptionEmptyItem() }
            }
        }
        // Items tied to a previous answer are kept only when it is state.prevAnswerId, and the
        // others are always kept. The filtered list is passed to items()
        // through also, and each tap hands the whole QuestionItem to onClick.
        item { Spacer(Modifier.height(24.dp)) }
        // Add answer choices matching the previous answer
        state.question.items
            .filter { item ->
                when(item) {
                    is QuestionItem.WithPrevAnswer -> item.prevAnswerId == state.prevAnswerId
                    is QuestionItem.WithoutPrevAnswer -> true
                }
            }
            .also { items ->
                items(items) { item ->
                    OptionItem(text = item.text, onClick = { onClick(item) })
                }
            }
        // Add extra space at the bottom
        item { Spacer(Modifier.height(16.dp)) }
    }
}

/**
 * Lays out the free-text step as a vertically scrolling Column, so the header, notes, field and
 * button can all be reached on short screens or with the keyboard open.
 */
@Composable
internal fun UserViolationQuestionAnswerWithTextScreen(
    state: UserViolationViewModel.ViewState.ContentState.Question.AnswerWithText,
    onClick: (Question) -> Unit,
    onChangeText: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        Spacer(Modifier.size(16.dp))
        UserViolationQuestionHeaderSection(
            partner = state.partner,
            categoryTitle = state.category.categoryText,
            modifier = Modifier.padding(horizontal = 24.dp)
        )
        Spacer(Modifier.size(8.dp))
        Text(
            text = state.question.text,
            modifier = Modifier.padding(horizontal = 24.dp),
            style = AppTypography.current.headline
        )
        Spacer(Modifier.size(8.dp))
        Text(
            text = getString(StringResources.user_report_detail_description),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = AppTypography.current.body
        )
        Text(
            text = getString(StringResources.user_report_detail_note),
            modifier = Modifier.padding(horizontal = 24.dp),
            color = ColorPalette.salmon,
            style = AppTypography.current.body
        )
        Spacer(Modifier.size(24.dp))
        // The field is controlled: it always shows state.answerText, and each edit only goes to
        // onChangeText. The visible text changes only after the caller puts the new value back
        // into the state.
        OutlinedTextField(
            value = state.answerText,
            onValueChange = { text -> onChangeText(text) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .defaultMinSize(minHeight = 150.dp),
            shape = AppTheme.shapes.textField,
            label = null,
            placeholder = { Text(getString(StringResources.user_report_detail_placeholder)) },
            textStyle = AppTypography.current.body
        )
        Spacer(Modifier.weight(1f))
        // The button is enabled only when the text is not blank and is shorter than 1,000
        // characters. For example, "   " is disabled, 999 characters is enabled, and 1,000 is
        // disabled. A tap passes the current question, not the text, to onClick.
        PrimaryButton(
            onClick = { onClick(state.question) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            size = ButtonSize.Large,
            enabled = state.answerText.isNotBlank() && state.answerText.length < 1_000
        ) {
            // The label depends on the question kind: NormalQuestion shows common_next and
            // LastQuestion shows user_report_detail_submit.
            Text(
                text = getString(
                    when(state.question) {
                        is Question.NormalQuestion -> StringResources.common_next
                        is Question.LastQuestion -> StringResources.user_report_detail_submit
                    }
                )
            )
        }
        // Adds navigation-bar padding as a trailing spacer, so that when scrolled to the end the
        // button sits above the system bar.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding())
    }
}

/**
 * Stacks a PartnerViolationCell above the category title with a 24dp gap. The cell is built from
 * the partner's image URL, gender, age, nickname and residence state, so both answer layouts show
 * the same identity block.
 */
@Composable
internal fun UserViolationQuestionHeaderSection(
    partner: Partner,
    categoryTitle: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        PartnerViolationCell(
            mainImageUri = partner.committedOptionWithoutBlurOrMainImage.url,
            gender = partner.gender,
            age = partner.age,
            nickname = partner.nickname,
            residenceState = partner.profile.residenceState
        )
        Spacer(modifier = Modifier.size(24.dp))
        UserViolationCategoryTitle(categoryTitle)
    }
}

/**
 * Public entry point. The exhaustive when sends each state subtype to its layout along with only
 * the callbacks that layout uses. onAnswerWithIdClick goes only to the option list, while
 * onAnswerWithTextClick and onChangeText go only to the text layout.
 */
@Composable
fun UserViolationQuestionScreen(
    state: UserViolationViewModel.ViewState.ContentState.Question,
    onAnswerWithIdClick: (QuestionItem) -> Unit,
    onAnswerWithTextClick: (Question) -> Unit,
    onChangeText: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    when(state) {
        is UserViolationViewModel.ViewState.ContentState.Question.AnswerWithId -> {
            UserViolationQuestionAnswerWithIdScreen(
                state = state,
                onClick = onAnswerWithIdClick,
                modifier = modifier
            )
        }
        is UserViolationViewModel.ViewState.ContentState.Question.AnswerWithText -> {
            UserViolationQuestionAnswerWithTextScreen(
                state = state,
                onClick = onAnswerWithTextClick,
                onChangeText = onChangeText,
                modifier = modifier
            )
        }
    }
}
