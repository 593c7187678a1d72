/*
 * Keeps composable lambdas as fields of one object, so each lambda is created once and the same
 * instance is handed out on every use. Each preview field wraps its matching content lambda in a
 * Surface. The content lambdas render the question page or one of its sections with fixed sample
 * input and no-op click handlers. Nothing here holds state, and the lambdas can be used in any
 * order.
 */
package jp.garrator.android.pairs.account.ui.ato

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size as t
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.R
import unnamed.ButtonScope
import unnamed.CollectionUtils

/** Composable lambdas shared by the account takeover question page and its sample screens. */
object PreventAccountTakeoverQuestionPageSingletons {
    /**
     * The ButtonScope receiver lets this lambda fill a button content slot. It shows only the
     * localized button label.
     */
    val primaryButtonText: @Composable ButtonScope.() -> Unit = {
        Text(stringResource(R.string.prevent_account_takeover_question_button))
    }

    /**
     * Every QuestionOrder entry is offered, turned into an immutable list, so the preview lists
     * all question kinds.
     */
    val questionPagePreviewContent: @Composable () -> Unit = {
        QuestionPage(
            EventParam(
                availableQuestionOrderList = CollectionUtils.toImmutableList(
                    QuestionOrder.entries
                )
            )
        )
    }

    val questionPagePreview: @Composable () -> Unit = {
        Surface(content = questionPagePreviewContent)
    }

    /**
     * A fixed eight-digit sample string stands in for the user's birthday.
     */
    val birthdaySectionPreviewContent: @Composable () -> Unit = {
        showBirthdaySection("19991119")
    }

    val birthdaySectionPreview: @Composable () -> Unit = {
        Surface(content = birthdaySectionPreviewContent)
    }

    val genderSectionPreviewContent: @Composable () -> Unit = {
        showGenderSection()
    }

    val genderSectionPreview: @Composable () -> Unit = {
        Surface(content = genderSectionPreviewContent)
    }

    val actionButtonsPreviewContent: @Composable () -> Unit = {
        Column {
            // isPrimary is left unset here, so this button takes the default style and the second
            // button stands out as primary.
            showActionButton(
                buttonText = stringResource(R.string.prevent_account_takeover_first_action),
                onClick = {}
            )
            // The spacer sets the two buttons 16.dp apart through Modifier.t (size).
            Spacer(
                modifier = Modifier.t(16.dp)
            )
            showActionButton(
                buttonText = stringResource(R.string.prevent_account_takeover_second_action),
                isPrimary = true,
                onClick = {}
            )
        }
    }

    /**
     * Unlike the other previews, this Surface adds 20.dp of padding around the buttons.
     */
    val actionButtonsPreview: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.padding(20.dp),
            content = actionButtonsPreviewContent
        )
    }

    val residenceSectionPreviewContent: @Composable () -> Unit = {
        Column {
            // The default uiState is rendered first and a Selected state second, so both appear in
            // one column.
            showSelectResidenceStateSection()
            showSelectResidenceStateSection(
                uiState = ResidenceUiState.Selected(
                    selectedUiState = ResidenceUiState.Residence(
                        id = 1,
                        version = 1,
                        name = "東京"
                    )
                )
            )
        }
    }

    val residenceSectionPreview: @Composable () -> Unit = {
        Surface(content = residenceSectionPreviewContent)
    }
}
