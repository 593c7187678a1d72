/*
 * Renders the step where the user picks a kind of message violation: a header and a description
 * text, each padded 24dp on both sides and followed by an 8dp spacer, sit above a lazily built
 * list with one cell per kind. Each FreeText kind becomes a plain select cell, and each Radio kind
 * becomes a radio cell showing its own isSelected flag. Tapping either kind of cell passes that
 * same kind object to onKindClick. The page keeps no state of its own, so the selection it shows
 * comes only from the kinds that the caller passes in.
 */
package jp.garrator.android.pairs.message.presentation.chat.violation.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.message.presentation.chat.violation.ViolationKind

import unnamed.ViolationRadioSelectCell
import unnamed.ViolationSelectCell
import unnamed.R
import unnamed.ViolationDescriptionText
import unnamed.ViolationHeaderText
import unnamed.xm1

@Composable
internal fun MessageViolationKindSelectPage(
    onKindClick: (ViolationKind) -> Unit,
    kinds: xm1<ViolationKind>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ViolationHeaderText(
            title = stringResource(R.string.chat_menu_violation_select_kind_header),
            modifier = Modifier.padding(horizontal = 24.dp),
        )
        Spacer(modifier = Modifier.height(8.dp))
        ViolationDescriptionText(
            text = stringResource(R.string.chat_menu_violation_select_kind_description),
            modifier = Modifier.padding(horizontal = 24.dp),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Only the visible cells are composed, and the list gets whatever space is left below the
        // texts.
        LazyColumn() {
            populateKindList(kinds, onKindClick)
        }
    }
}

private fun LazyListScope.populateKindList(
    kinds: xm1<ViolationKind>,
    onKindClick: (ViolationKind) -> Unit,
) {
    // No key is given, so the list tells its cells apart by their position in kinds.
    items(
        items = kinds,
    ) { kind ->
        when (kind) {
            is ViolationKind.FreeText -> ViolationSelectCell(
                text = kind.text,
                onClick = {
                    onKindClick(kind)
                },
            )

            is ViolationKind.Radio -> ViolationRadioSelectCell(
                text = kind.text,
                selected = kind.isSelected,
                onClick = {
                    onKindClick(kind)
                },
            )
        }
    }
}
