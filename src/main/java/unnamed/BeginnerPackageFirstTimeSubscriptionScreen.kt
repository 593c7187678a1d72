/*
 * The beginner package's first-time subscription sheet: the partner's photo and name beside the
 * user's own photo (once the profile has given it), and the button that opens the paid plan.
 * BeginnerPackageFirstTimeSubscriptionUiState is what the sheet's view model hands it.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import jp.garrator.android.pairs.campaign.beginnerpackage.ui.BeginnerPackageFirstTimeSubscriptionViewModel

/**
 * The sheet's content: partnerPhotoUrl is required, while myPhotoUrl stays null until the profile
 * supplies it, and only then does the row show a second photo.
 */
data class BeginnerPackageFirstTimeSubscriptionUiState(
    val partnerName: String,
    val partnerPhotoUrl: String,
    val myPhotoUrl: String? = null,
)

/**
 * Reads its state from viewModel and leaves the purchase to the caller through onPurchaseClick;
 * the content is a centered column, padded 24 dp, with 16 dp between rows.
 */
@Composable
fun BeginnerPackageFirstTimeSubscriptionScreen(
    viewModel: BeginnerPackageFirstTimeSubscriptionViewModel,
    onPurchaseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    /**
     * collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
     * hidden sheet stops taking updates; each new state recomposes the column.
     */
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // listOfNotNull drops a null myPhotoUrl, so the row shows one 80 dp circle at first
            // and two, partner first, once both URLs are known.
            listOfNotNull(uiState.partnerPhotoUrl, uiState.myPhotoUrl).forEach { url ->
                AsyncImage(model = url, contentDescription = null, modifier = Modifier.size(80.dp).clip(CircleShape))
            }
        }
        Text(text = uiState.partnerName, style = AppTheme.typography.body2)
        // Tapping only calls onPurchaseClick; the sheet opens nothing itself.
        PrimaryButton(onClick = onPurchaseClick, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(StringResources2.beginnerPackageButtonText))
        }
    }
}
