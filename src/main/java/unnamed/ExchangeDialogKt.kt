/*
 * Builds a bottom-style exchange dialog in Compose that shows a currency's current amount and what
 * it will become. ExchangeDialog lays out a title with a badge of the current amount, the caller's
 * body text, a row of before and after amounts, and a cancel button beside the caller's confirm
 * button. The same exchangeIcon slot is passed down to both the badge and the before/after row,
 * and each of those places pairs it with a number through ExchangeAmount. PointExchangeDialog
 * fixes that icon to the point drawable and forwards every other argument unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Places two icon-and-number pairs on either side of an arrow, so the amount slot is composed
 * twice in this row.
 */
@Composable
private fun BeforeAfterAmount(
    amount: @Composable () -> Unit,
    beforeAmount: Int,
    afterAmount: Int,
    modifier: Modifier = Modifier,
) = Row(
    horizontalArrangement = Arrangement.spacedBy(10.dp),
    verticalAlignment = Alignment.CenterVertically,
    modifier = modifier,
) {
    ExchangeAmount(amount, beforeAmount)
    // The arrow has no content description, so accessibility services read only the two amounts.
    Icon(
        painter = painterResource(R.drawable.ic_exchange_arrow),
        contentDescription = null,
    )
    ExchangeAmount(amount, afterAmount)
}

/**
 * Shows only the starting amount, wrapped in Counter, for the title row.
 */
@Composable
private fun BeforeAmountBadge(
    content: @Composable () -> Unit,
    beforeAmount: Int,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        ExchangeAmount(content, beforeAmount)
    }
}

/**
 * Shared by the badge and the before/after row, so a change to spacing or number style here
 * affects both.
 */
@Composable
private fun ExchangeAmount(
    content: @Composable () -> Unit,
    amount: Int,
    modifier: Modifier = Modifier,
) = Row(
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.CenterVertically,
    modifier = modifier,
) {
    content()
    // The amount is printed with plain toString, so it has no grouping separators: 1500 shows as
    // "1500" and -20 shows as "-20".
    Text(
        text = amount.toString(),
        style = AppTheme.typography.number,
    )
}

/**
 * The default shape copies the large theme shape with both bottom corners set to zero, so only the
 * top corners are rounded. exchangeIcon is invoked in three places (the badge and both sides of
 * the before/after row), so it must be safe to compose more than once.
 */
@Composable
fun ExchangeDialog(
    onCancel: () -> Unit,
    confirmButton: @Composable () -> Unit,
    title: @Composable () -> Unit,
    exchangeIcon: @Composable () -> Unit,
    beforeAmount: Int,
    afterAmount: Int,
    modifier: Modifier = Modifier,
    shape: Shape =
        MaterialTheme.shapes.large.copy(
            bottomEnd = CornerSize(0),
            bottomStart = CornerSize(0),
        ),
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = 8.dp,
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp, vertical = 32.dp),
    content: @Composable () -> Unit,
) = Surface(
    modifier = modifier,
    shape = shape,
    color = backgroundColor,
    contentColor = contentColor,
    elevation = elevation,
) {
    Column(
        modifier = Modifier.padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(30.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight lets the title take all width the badge leaves free, which pushes the
            // badge to the row's end; a long title wraps instead of squeezing the badge.
            Box(
                modifier = Modifier.weight(1f),
            ) { ProvideTextStyle(AppTheme.typography.title, title) }
            BeforeAmountBadge(exchangeIcon, beforeAmount)
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Callers pass unstyled content and get the body style from here; title works the same way
        // with the title style.
        ProvideTextStyle(AppTheme.typography.body, content)

        Spacer(modifier = Modifier.height(8.dp))

        // 재화 수량과 변동될 재화 수량
        BeforeAfterAmount(exchangeIcon, beforeAmount, afterAmount)

        Spacer(modifier = Modifier.height(16.dp))

        // 교환하기 및 취소하기 버턴
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.End),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth(),
        ) {
            TextButton(onClick = onCancel) {
                Text(text = stringResource(R.string.cancel))
            }
            confirmButton()
        }
    }
}

/**
 * The parameter list and defaults mirror ExchangeDialog, and the arguments are passed by position,
 * so both lists must keep the same order.
 */
@Composable
fun PointExchangeDialog(
    onCancel: () -> Unit,
    confirmButton: @Composable () -> Unit,
    title: @Composable () -> Unit,
    beforeAmount: Int,
    afterAmount: Int,
    modifier: Modifier = Modifier,
    shape: Shape =
        MaterialTheme.shapes.large.copy(
            bottomEnd = CornerSize(0),
            bottomStart = CornerSize(0),
        ),
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = 8.dp,
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp, vertical = 32.dp),
    content: @Composable () -> Unit,
) = ExchangeDialog(
    onCancel,
    confirmButton,
    title,
    {
        Icon(
            painter = painterResource(R.drawable.ic_point),
            contentDescription = null,
        )
    },
    beforeAmount,
    afterAmount,
    modifier,
    shape,
    backgroundColor,
    contentColor,
    elevation,
    contentPadding,
    content,
)
