/*
 * Renders a full-width footer row that holds a centred secondary button, which calls onClick when
 * pressed. As a composable LazyItemScope function, the instance can be given to a lazy list as
 * item content.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.ButtonLambdas
import unnamed.ColorPalette
import unnamed.SecondaryButton
import unnamed.SecondaryButtonDefaults

class ButtonBoxItem(private val onClick: () -> Unit) :
    @Composable LazyItemScope.() -> Unit {
    @Composable
    fun renderItem(item: LazyItemScope) {
        // The Column fills the width and paints ColorPalette.dawn, so the background spans the
        // whole row and not just the button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorPalette.dawn),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 10dp above and the 20dp below the button give 30dp of vertical space in all.
            Spacer(modifier = Modifier.height(10.dp))
            // The button's align modifier overrides the column's Alignment.Start, centring the
            // button horizontally.
            SecondaryButton(
                onClick = onClick,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                colors = SecondaryButtonDefaults.colors(ColorPalette.buttonBackground, ColorPalette.buttonContent),
                contentPadding = SecondaryButtonDefaults.contentPadding(),
                content = ButtonLambdas.formattedButtonLambda()
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
    }

    @Composable
    override fun invoke(item: LazyItemScope) {
        renderItem(item)
    }
}
