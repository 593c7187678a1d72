/*
 * What a shot-date screen shows when its data could not be loaded: a short message and a button that tries again.
 */
package jp.garrator.android.pairs.shotdate.ui.common.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun ShotDateRetryContent(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.shot_date_retry_message))
        Button(onClick = onClick) { Text(stringResource(R.string.shot_date_retry)) }
    }
}
