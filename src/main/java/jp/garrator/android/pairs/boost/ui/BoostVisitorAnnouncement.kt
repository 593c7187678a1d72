/*
 * What the boost visitor screen says while a boost runs and nobody has visited yet: that the
 * visitors it brings will show here.
 */
package jp.garrator.android.pairs.boost.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.R

@Composable
fun BoostVisitorAnnouncement(modifier: Modifier = Modifier) {
    Text(
        stringResource(R.string.boost_visitor_announcement),
        modifier.fillMaxWidth().padding(24.dp),
        textAlign = TextAlign.Center,
    )
}
