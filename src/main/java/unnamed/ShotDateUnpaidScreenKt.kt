/*
 * Lays out a card that invites the user to purchase: a cropped guide image on top, then a purchase
 * button and a not-now button, stacked and centered in a Column. Both taps are only forwarded to
 * the caller's lambdas, and the screen holds no state of its own.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * ショットデート未課金時に課金への誘導を促す画面。
 *
 * @param onClickPurchase 課金ボタンをタップしたとき
 * @param onClickNotNow あとでボタンをタップしたとき
 */
@Composable
public fun ShotDateUnpaidScreen(
    onClickPurchase: () -> Unit,
    onClickNotNow: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Surface keeps its default rectangular shape, so the clip modifier alone rounds the 12 dp
    // corners of the full-width card.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp)),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // aspectRatio 1.25 sets the height to the width divided by 1.25, so 320 dp wide gives
            // 256 dp tall. Crop fills that box and cuts off whatever overhangs it.
            Image(
                painter = painterResource(id = R.drawable.premium_guide),
                contentDescription = null,
                modifier = Modifier.aspectRatio(1.25f),
                contentScale = ContentScale.Crop,
            )
            Spacer(
                modifier = Modifier.height(height = 16.dp)
            )
            PrimaryButton(
              content = { Text(text = stringResource(id = R.string.shot_date_unpaid_purchase)) },
              onClick = onClickPurchase
            )
            TextButton(
              content = { Text(text = stringResource(id = R.string.shot_date_unpaid_not_now)) },
              onClick = onClickNotNow
            )
            Spacer(
                modifier = Modifier.height(height = 8.dp)
            )
        }
    }
}
