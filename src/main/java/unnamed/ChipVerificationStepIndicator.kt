/*
 * Draws a horizontal row of step markers, one for each step from 1 to totalSteps, spaced 8dp apart
 * and centred vertically. The step equal to currentStep is a 24dp navy shape with its number in
 * white. Every other step is a plain 8dp navy shape.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun IcChipVerificationStepIndicator(currentStep: Int, totalSteps: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        (1..totalSteps).forEach { step ->
            if (step == currentStep) {
                // Only the step that matches currentStep shows a number. If currentStep lies
                // outside 1..totalSteps, every marker is drawn inactive, and a totalSteps of zero
                // or less draws nothing.
                ActiveStep(step)
            } else {
                InactiveStep()
            }
        }
    }
}

@Composable
private fun ActiveStep(step: Int) {
    Box(
        modifier = Modifier.background(ColorPalette.navy, CircleShape)
            .size(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = step.toString(),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun InactiveStep() {
    Box(
        modifier = Modifier
            .background(ColorPalette.navy, CircleShape)
            .size(8.dp)
    )
}
