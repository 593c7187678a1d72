/*
 * Draws a full-width gunmetal band with one large secondary button centred in it, which calls the
 * constructor's onClick. The button content comes from a shared singleton. Fixed spacers give 10
 * dp of padding above the button and 20 dp below it.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.ColorPalette
import unnamed.ListItemScope
import unnamed.SearchConditionTopPageSingletons
import unnamed.SecondaryButton
import unnamed.SecondaryButtonDefaults

class TopPageItemContent(private val onClick: () -> Unit) {
    @Composable
    fun ListItemScope.drawItem() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorPalette.gunmetal),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            // The Column aligns its children to Start, so this button overrides that for itself
            // with CenterHorizontally. Pewter is its content colour when enabled and white when
            // disabled.
            SecondaryButton(
                onClick = onClick,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                colors = SecondaryButtonDefaults.secondaryButtonColors(
                    contentColor = ColorPalette.pewter,
                    contentColorDisabled = ColorPalette.white
                ),
                contentPadding = SecondaryButtonDefaults.sizeLarge,
                content = SearchConditionTopPageSingletons.instance.hnButtonLambda()
            )
            // The bottom gap is twice the top one, giving 30 dp of vertical padding in all.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
