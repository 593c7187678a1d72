/*
 * Holds reusable composable lambdas that render the profile detail community section from sample
 * item states. One lambda feeds eight sample entries through the full community content, another
 * stacks two single items, and a Surface wrapper around each supplies the material background.
 */
package jp.garrator.android.pairs.profile.presentation.detail.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import unnamed.CollectionUtils
import unnamed.StringIds

/**
 * Composable lambdas shared by the normal community content of the profile detail screen.
 */
internal object ProfileDetailCommunitySingletons {
    /**
     * Button label taken from a string resource.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = StringIds.communityTextButton)
        )
    }

    /**
     * Wraps eight sample item states in a Normal state and renders them in a fixed 300 by 400 dp
     * box, with false and no-op callbacks.
     */
    val rangeSliderContent: @Composable () -> Unit = {
        val sampleSections = CollectionUtils.immutableListOf(
            sampleItemState(),
            sampleItemState(),
            sampleItemState(),
            sampleItemState(),
            sampleItemState(),
            sampleItemState(),
            sampleItemState(),
            sampleItemState()
        )
        val itemState = CommunityUiState.Normal(sampleSections)
        profileDetailCommunityContent(itemState, false, {}, {}, {}, Modifier.size(300.dp, 400.dp))
    }

    /**
     * Reads rangeSliderContent when composed.
     */
    val surfaceContent: @Composable () -> Unit = {
        Surface(content = rangeSliderContent)
    }

    val sliderColumnContent: @Composable () -> Unit = {
        Column(Modifier, Arrangement.Top, Alignment.CenterHorizontally) {
            // Both items are capped at 300 dp wide and centred, so the default and alternate
            // sample states can be compared stacked.
            communityItem(sampleItemState(), false, {}, {}, Modifier.widthIn(max = 300.dp))
            communityItem(sampleItemStateAlt(), false, {}, {}, Modifier.widthIn(max = 300.dp))
        }
    }

    /**
     * Reads sliderColumnContent when composed.
     */
    val surfaceWrapperContent: @Composable () -> Unit = {
        Surface(content = sliderColumnContent)
    }
}
