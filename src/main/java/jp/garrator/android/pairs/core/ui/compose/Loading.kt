/*
 * BlockLoading and Loading show a loading spinner. Loading centers a small circular progress
 * indicator in a box that fills the space it is given. BlockLoading lays a dimmed layer over the
 * whole area and places Loading on top of it.
 */
package jp.garrator.android.pairs.core.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

@Composable
fun BlockLoading(modifier: Modifier = Modifier) {
    // The scrim is 30% opaque black. Its pointerInput keyed on Unit installs a handler once. That
    // handler does nothing with the pointer events it receives.
    androidx.compose.foundation.layout.Box(
        modifier = modifier
            .fillMaxSize()
            .background(

                color = androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.3f),
            )
            .pointerInput(Unit) {
                // dummy
            }
    ) {
        Loading()
    }
}

@Composable
fun Loading(modifier: Modifier = Modifier) {
    androidx.compose.foundation.layout.Box(
        modifier = modifier.fillMaxSize()
    ) {
        // The indicator is fixed at 24dp with a 2dp stroke, whatever size the box is.
        androidx.compose.material.CircularProgressIndicator(
            modifier = androidx.compose.ui.Modifier
                .align(androidx.compose.ui.Alignment.Center)
                .size(24.dp),
            strokeWidth = 2.dp,
        )
    }
}
