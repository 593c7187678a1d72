/*
 * Renders the onboarding pickup header above the existing pickup screen. A centred title comes
 * first, then a line with a count, then LegacyPickupScreen with the same state. The count comes
 * from the state's UI value and is held in remembered state across recompositions.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.pickup.ui.LegacyPickupScreen
import jp.garrator.android.pairs.pickup.ui.LegacyPickupScreenStateType

@Composable
fun OnboardingPickupScreen(
    state: LegacyPickupScreenStateType,
    modifier: Modifier = Modifier
) {
    // Keeps the largest count seen so far
    var position by remember { IntStateFactory.create(0) }
    // A null UI value counts as 0 and cannot lower the figure: counts of 3, then null, then 2 all
    // display 3.
    position = Integer.max(state.uiState().value?.count ?: 0, position)
    Column(
        modifier
            .fillMaxWidth()
            .padding(top = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = StringResources3.text(StringResources2.onboardingPickupTitle),
            modifier = Modifier.brushBackground(AppTheme.colors.titleBackground),
            style = AppTheme.typography.headline,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(8.dp))
        // This line is given position rather than the raw count, so it shows the remembered
        // maximum.
        Text(
            text = StringResources3.format(
                StringResources2.onboardingPickupCount,
                position
            ),
            color = AppTheme.palette.textSecondary,
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(24.dp))
        LegacyPickupScreen(state)
    }
}
