/*
 * Holds fixed composable lambdas in one object so each is built once and the same instance is
 * reused wherever it is passed. Most are paired: a Surface lambda takes the content lambda
 * declared right after it. That content then calls one builder with fixed inputs, such as the
 * initial UI state, enabled and disabled buttons, or five sample ratings.
 */
package jp.garrator.android.pairs.group_talk.presentation.host_evaluation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.user_rating.UserRatingSelectionMaster
import unnamed.ButtonScope
import unnamed.ImmutableListFactory
import unnamed.StateSources
import unnamed.StringIds
import unnamed.StringResources

/**
 * Properties are initialized top to bottom, but each lambda reads its partner property only when
 * it runs. So a Surface can name content declared below it without seeing null.
 */
object ComposableSingletons {
    val emptyContent: @Composable () -> Unit = {
    }

    /**
     * Wrapping the block in remember keeps the same function instance across recompositions.
     */
    val launchedEffectContent: @Composable () -> Unit = {
        screen(
            state = StateSources.create(
                // The block only refers to the initial state and emits nothing.
                block = remember { { GroupTalkHostEvaluationViewModel.UiState.Initial } },
            ),
        )
    }

    val surfaceContent: @Composable () -> Unit = {
        Surface(content = columnContent)
    }

    /**
     * Shows both button states in one column: enabled first, disabled second. The Spacer has no
     * size of its own, so padding 16dp on every side makes it 32dp tall.
     */
    val columnContent: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                nextButton(
                    enableButton = true,
                )
                Spacer(
                    modifier = Modifier.padding(16.dp),
                )
                nextButton(
                    enableButton = false,
                )
            },
        )
    }

    /**
     * Both labels need a ButtonScope receiver, so they can only run inside a button's content
     * slot.
     */
    val outlinedButtonLabel: @Composable ButtonScope.() -> Unit = {
        Text(text = StringResources.getString(StringIds.outlinedButtonLabel))
    }

    val secondaryButtonLabel: @Composable ButtonScope.() -> Unit = {
        Text(text = StringResources.getString(StringIds.secondaryButtonLabel))
    }

    val progressSurfaceContent: @Composable () -> Unit = {
        Surface(content = spacerContent)
    }

    val spacerContent: @Composable () -> Unit = {
        SkipButtonContainer()
    }

    val actionSurfaceContent: @Composable () -> Unit = {
        Surface(content = indicatorContent)
    }

    val indicatorContent: @Composable () -> Unit = {
        header()
    }

    val ratingSurfaceContent: @Composable () -> Unit = {
        Surface(content = ratingListContent)
    }

    /**
     * Builds five items where index i gives id i, name "Name$i", rating id i and priority i. For
     * example, i = 2 gives "Name2" with priority 2. The remembered onSelected ignores its index
     * and flag, so selecting an item changes nothing.
     */
    val ratingListContent: @Composable () -> Unit = {
        selectionLayout(
            items = ImmutableListFactory.fromList(
                (0..4).map { i ->
                    UserRatingSelectionMaster(
                        id = i.toLong(),
                        name = "Name$i",
                        pairsUserRatingId = i.toLong(),
                        priority = i,
                        createdAt = 100,
                        updatedAt = 200,
                        iconUrl = "url",
                    )
                }
            ),
            onSelected = remember { { _: Int, _: Boolean -> } },
        )
    }
}
