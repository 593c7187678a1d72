/*
 * Holds fixed composable lambdas for the pickup splash: a full-screen spark effect, a primary
 * button label, the initial splash with a count of three, and layouts that show the free pickup
 * count text. Each lambda is an object property, so it is created once and shared by every caller.
 * The grid lambda reuses the two item lambdas declared just before it.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

internal object PickupSplashSingletons {
    val `lambda-1` = @Composable {
        PickupSplashUi.SparkEffect(modifier = Modifier.fillMaxSize())
    }
    val `lambda-2`: @Composable ButtonScope.() -> Unit = { Text(text = stringResource(StringIds.pickupSplashPrimaryButton)) }
    val `lambda-3` = @Composable {
        PickupSplashUi.PickupSplashForInitial(countAll = 3, modifier = Modifier.fillMaxSize())
    }
    val `lambda-4`: @Composable LazyGridItemScope.(Int) -> Unit = { itemIndex ->
        PickupSplashUi.showFreePickupCount1Digit(itemIndex)
    }
    val `lambda-5`: @Composable LazyGridItemScope.(Int) -> Unit = { itemIndex ->
        PickupSplashUi.FreePickupCountBaseText(itemIndex, false)
    }
    val `lambda-6` = @Composable {
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            ){
            // In a fixed five-column grid, twenty items fill four rows: cells 0 to 9 show the
            // one-digit count and cells 10 to 19 show the closed base text, each getting indexes 0
            // to 9.
            items(10, itemContent = `lambda-4`)
            items(10, itemContent = `lambda-5`)
        }
    }
    val `lambda-7` = @Composable {
        Column {
            // Puts the open and closed states of index 3 one above the other.
            PickupSplashUi.FreePickupCountBaseText(index = 3, isOpen = true)
            PickupSplashUi.FreePickupCountBaseText(index = 3, isOpen = false)
        }
    }
    val `lambda-8` = @Composable {
        PickupSplashUi.showDescription()
    }
    val `lambda-9` = @Composable {
        PickupSplashUi.showStartButton()
    }
}
