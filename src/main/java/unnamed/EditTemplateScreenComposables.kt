/*
 * Holds fixed composable lambdas for a template-editing chat screen. Two of them are lazy-list
 * item bodies that call shared label composables, one draws a title, one draws an icon and one
 * supplies a button label. Each resolves its string or drawable resource and its theme colours
 * only when it is composed.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.message.presentation.chat.template.showLabelEditTemplateFromSetting
import jp.garrator.android.pairs.message.presentation.chat.template.showLabelHeaderPointOfFirstMessage

object EditTemplateScreenComposables {
    /**
     * The LazyItemScope receiver lets this be passed as a lazy-list item, but the body ignores it
     * and only calls the shared label composable.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        showLabelEditTemplateFromSetting()
    }

    val titleLambda: @Composable (() -> Unit) = {
        Text(
            text = stringResource(id = R.string.chat_amount_of_message_appreciation_message_title),
            color = AppTypography.colorScheme().icDarkLavender,
            style = AppTypography.typography().h5,
        )
    }

    /**
     * The null contentDescription makes screen readers treat the icon as decorative; its tint
     * follows the theme's primary colour.
     */
    val iconLambda: @Composable (() -> Unit) = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_edit_template),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppTypography.colorScheme().primary,
        )
    }

    /**
     * The RowScope receiver fits a Row-based button content slot; it supplies only the label text.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id =  R.string.chat_mine_button_send_appraisal_message))
    }

    val itemLambdaTwo: @Composable LazyItemScope.() -> Unit = {
        showLabelHeaderPointOfFirstMessage()
    }
}
