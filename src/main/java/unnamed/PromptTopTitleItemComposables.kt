/*
 * Supplies the title content lambda for a prompt top title item, showing general content or
 * content built from a feeling type resource.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource
import jp.garrator.android.pairs.prompt.ui.top.item.showContentForGeneral
import jp.garrator.android.pairs.prompt.ui.top.item.showContentForResource

/**
 * PromptTopTitleItem で使用される Composable ラムダ。
 */
object PromptTopTitleItemComposables {

    /**
     * feelingTypeResource が null かどうかで showContentForGeneral / showContentForResource を分岐。
     */
    val feelingTypeTitleLambda1: @Composable (PromptFeelingTypeResource?) -> Unit = { feelingTypeResource ->
        val modifier = Modifier.fillMaxWidth()
        if (feelingTypeResource == null) {
            // Both branches share one full-width modifier, so the title takes the same width
            // whichever content is shown.
            showContentForGeneral(modifier = modifier)
        } else {
            showContentForResource(feelingTypeResource, modifier = modifier)
        }
    }
}
