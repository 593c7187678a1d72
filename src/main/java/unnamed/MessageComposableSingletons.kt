/*
 * Holds ready-made composable lambdas, each drawing one message-screen element with fixed inputs
 * such as the current clock time or click handlers that do nothing. Most come in pairs: a bare
 * lambda and a surface variant that calls it inside Surface. A surface lambda reads its partner
 * property only when it is composed, which happens after the object is fully initialized, so
 * declaring the wrapper before its partner is fine.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.LocalDateTime
import jp.garrator.android.pairs.core.resource.TextResource

/** Message.kt の Composable ラムダをまとめたシングルトン。 */
object MessageComposableSingletons {

    val surfaceTodayDateLambda = @Composable {
        Surface { todayDateLambda() }
    }

    /**
     * LocalDate.now() is read on every composition, so the header follows the device date rather
     * than a value fixed when the object was created.
     */
    val todayDateLambda = @Composable {
        val today = LocalDate.now()
        DayHeader(today)
    }

    val surfaceDateTimeLambda = @Composable {
        Surface { dateTimeLambda() }
    }

    /**
     * The true flag and the current time are fixed inputs; each recomposition picks up a fresh
     * time.
     */
    val dateTimeLambda = @Composable {
        val now = LocalDateTime.now()
        ReadMarkAndSendTime(true, now)
    }

    val surfaceMiscLambda = @Composable {
        Surface { miscLambda() }
    }

    val miscLambda = @Composable {
        ReadMarkText()
    }

    val surfaceTimeLambda = @Composable {
        Surface { timeLambda() }
    }

    val timeLambda = @Composable {
        val now = LocalDateTime.now()
        SendTimeText(now)
    }

    val surfaceSwitchLambda = @Composable {
        Surface { switchLambda() }
    }

    val switchLambda = @Composable {
        AvailableDeleteMessage()
    }

    val surfaceIconButtonLambda = @Composable {
        Surface { iconButtonLambda() }
    }

    /**
     * The empty lambda is passed as the click handler, so taps do nothing.
     */
    val iconButtonLambda = @Composable {
        EmptyMessage({})
    }

    val surfaceIconLambda = @Composable {
        Surface { iconLambda() }
    }

    val iconLambda = @Composable {
        Icon(
            ImageVector.vectorResource(IconResources.Error),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Pairs.typography.primary(),
        )
    }

    /**
     * Both callbacks are empty, so tapping the agreement or a link has no effect.
     */
    val agreementTextLambda = @Composable {
        TempMessage(
            text = TextResource.of("1通目のメッセージであなたを特定できる個人情報は送信できません。健全なサービスを運営する目的で運営者がメッセージの内容を確認・削除する場合があります。1年以上経過したメッセージは閲覧できません。これに同意した上で送信してください。"),
            onAgreementClick = {},
            onLinkClick = {}
        )
    }

    val surfaceRowLambda = @Composable {
        Surface { rowLambda() }
    }

    /**
     * Column stacks the retryable and the permanent failure icons so both variants show together.
     */
    val rowLambda = @Composable {
        Column {
            ErrorMessageIcon(SendStatus.Failed.Retryable())
            ErrorMessageIcon(SendStatus.Failed.Permanent())
        }
    }

    /**
     * The RowScope receiver lets this lambda fill a row-scoped content slot; the label is looked
     * up from string resources at composition.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources.textButtonLabel))
    }

    val secondIconLambda = @Composable {
        Icon(
            painterResource(IconResources.Info),
            contentDescription = null,
            tint = Palette.smoke
        )
    }
    val placeholderLambda = @Composable {
        BotherMessage()
    }

    val surfacePlaceholderLambda = @Composable {
        Surface { placeholderLambda() }
    }

    val fallbackLambda = @Composable {
        ReadMarkButton()
    }

    val surfaceFallbackLambda = @Composable {
        Surface { fallbackLambda() }
    }
}
