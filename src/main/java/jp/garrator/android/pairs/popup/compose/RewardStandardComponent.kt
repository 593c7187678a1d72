/*
 * Builds a reward popup card from a PopupContent.StandardContent model: a title, an image loaded
 * from a URL, and an optional text button. The public RewardStandardComponent turns the model's
 * fields into composable slots and hands them to the private overload, which lays them out in a
 * rounded, elevated Surface. Content sizes the image area from the screen width and the image's
 * own dimensions. Dismissal comes only through swipeToDismiss, which receives onDismiss.
 */
package jp.garrator.android.pairs.popup.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import jp.garrator.android.pairs.core.main.popup.value.PopupImage
import unnamed.AppButtonDefaults
import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.IconResources
import coil.request.ImageRequest

private val sampleModel = PopupContent.StandardContent(
    "\u3055\u3063\u305d\u304f\u4f7f\u3063\u3066\u307f\u308b",
    PopupImage("https://media.sproutsocial.com/uploads/2017/02/10x-featured-social-media-image-size.png", 500, 200),
    "\u30c8\u30fc\u30af\u30c8\u30a5\u30c7\u30fc\u30c8\u53c2\u52a0\u30dc\u30fc\u30ca\u30b9"
)

/**
 * Slot-based layout: title, optional button and content are drawn top to bottom in a centred
 * Column inside the Surface.
 */
@Composable
private fun RewardStandardComponent(
    title: @Composable () -> Unit,
    button: @Composable (() -> Unit)?,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(16.dp),
    backgroundColor: Color = AppTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = 12.dp,
    content: @Composable () -> Unit
) {

    // The outer padding sits on the Surface's modifier, so it spaces the whole card from its
    // neighbours rather than insetting its contents.
    Surface(
        modifier
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .swipeToDismiss(onDismiss),
        shape,
        backgroundColor,
        contentColor,
        elevation = elevation
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 34.dp)
                .padding(top = 16.dp)
                .wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Text inside the title slot picks up the theme's title style unless it sets its own
            // style.
            ProvideTextStyle(AppTypography.current.title) {
                title()
            }

            Spacer(Modifier.height(10.dp))

            content()

            // With no button, a 16dp spacer still leaves a gap between the content and the card's
            // bottom edge.
            if (button == null)
                Spacer(Modifier.height(16.dp))
            else
                button()
        }
    }
}

/**
 * Shows the popup image at full width, in a box whose height keeps the image's aspect ratio.
 */
@Composable
private fun Content(image: PopupImage, modifier: Modifier = Modifier) {

    val screenWidthDp = LocalConfiguration
        .current
        .screenWidthDp
        .dp
    // Screen width minus 50dp on each side, scaled by the image's aspect ratio
    val height = ((screenWidthDp - 50.dp * 2) * image.height) / image.width

    // For example, a 400dp-wide screen gives 300dp of width, and a 500×200 image then gets 300 ×
    // 200 / 500 = 120dp of height.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The placeholder shows until the URL loads, and Fit scales the image to fit entirely
        // inside the precomputed box.
        AsyncImage(
            model = ImageRequest
                .Builder(LocalContext.current)
                .data(image.url)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            placeholder = painterResource(IconResources.imagePlaceholder),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Public entry point; the dismiss and button callbacks default to doing nothing.
 */
@Composable
fun RewardStandardComponent(
    uiModel: PopupContent.StandardContent,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = { },
    onButtonClick: () -> Unit = { },
) {
    RewardStandardComponent(
        title = { Text(uiModel.title) },
        button = uiModel.buttonText?.let {
            @Composable {
                TextButton(
                    onClick = onButtonClick,
                    contentPadding = AppButtonDefaults.textButtonContentPadding
                ) { Text(it) }
            }
        },
        onDismiss = onDismiss,
        modifier = modifier,
        content = { Content(image = uiModel.image) }
    )
}
