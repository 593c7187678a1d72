/*
 * Renders an age-verification explanation screen in Compose. The public screen puts a scrollable
 * column inside a Scaffold with a top bar, fills it with the private content composable, and ends
 * it with a primary button. The content stacks a badge, a message, a card of three document types
 * and an optional linked description. The single uiState.isVisible flag both animates that linked
 * section and picks the button label, so the two always change together. All actions go out
 * through the caller's callbacks.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.selfieverification.value.DocumentType

@Composable
fun AgeVerificationDescriptionScreen(
    uiState: AgeVerificationDescriptionUiState,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onLinkClick: (String) -> Unit = {},
) {
    // The system back gesture calls the same onBackClick as the app bar, so both ways out behave
    // alike while this screen is composed.
    BackHandler(
        onBack = { onBackClick() },
    )

    // Padding is applied before verticalScroll, so the top-bar inset and side margins stay fixed
    // while the content scrolls inside them.
    Scaffold(
        modifier = modifier,
        topBar = {
            AppBar(onBackClick = onBackClick)
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .clipToBounds(),
        ) {
            AgeVerificationDescriptionContent(
                uiState = uiState,
                onLinkClick = onLinkClick,
            )
            // The button is the last child of the scrolling column rather than pinned, so with
            // long content it scrolls off screen until the user reaches the end.
            Spacer(modifier = Modifier.size(24.dp))
            // The button is disabled while uiState.isLoading is true, so onPrimaryClick is not
            // delivered during loading.
            PrimaryButton(
                onClick = onPrimaryClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                enabled = !uiState.isLoading,
                size = ButtonSize.Large,
            ) {
                // The label depends on whether the link section is shown
                Text(
                    text = stringResource(
                        if (uiState.isVisible) {
                            StringIds.primaryButtonLinkVisible
                        } else {
                            StringIds.primaryButtonDefault
                        }
                    ),
                )
            }
        }
    }
}

@Composable
private fun AgeVerificationDescriptionContent(
    uiState: AgeVerificationDescriptionUiState,
    modifier: Modifier = Modifier,
    onLinkClick: (String) -> Unit = {},
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.size(40.dp))

        // A 100dp corner radius makes the badge a full pill whenever its height is under 200dp;
        // the text's 10dp padding sets that height.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(100.dp))
                .background(color = AppColors.badgeBackground),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(StringIds.descriptionBadge),
                modifier = Modifier.padding(10.dp),
                color = Color.White,
                style = AppTheme.typography.bodyLarge,
            )
        }

        Spacer(modifier = Modifier.size(16.dp))

        Text(
            text = stringResource(StringIds.descriptionMessage),
            style = AppTheme.typography.bodySmall
        )

        Spacer(modifier = Modifier.size(20.dp))

        DocumentKindDescription()

        // When isVisible is false, the section animates out and then takes no space, so the card
        // above sits directly on the spacer before the button.
        AnimatedVisibility(visible = uiState.isVisible) {
            Column {
                Spacer(modifier = Modifier.size(40.dp))
                // Null fields fall back to empty strings, so the section still composes with blank
                // text and onLinkClick may receive an empty URL.
                LinkedDescription(
                    description = uiState.description ?: "",
                    linkText = uiState.linkText ?: "",
                    linkUrl = uiState.linkUrl ?: "",
                    onLinkClick = onLinkClick,
                )
            }
        }
    }
}

/**
 * The icon and title both come from the DocumentType value, and the icon's contentDescription is
 * null, so accessibility services read only the title.
 */
@Composable
private fun DocumentAndName(type: DocumentType, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            imageVector = ImageVector.vectorResource(type.icon),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.size(4.dp))

        Text(
            text = stringResource(type.title),
            style = AppTheme.typography.titleSmall,
        )
    }
}

/**
 * Each entry adds 20dp of top padding and the last also adds 20dp at the bottom. With the card's
 * 36dp vertical padding, that leaves 56dp between the card edge and the first icon, and between
 * the last title and the bottom edge.
 */
@Composable
private fun DocumentKindDescription(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(AppTheme.shapes.medium)
            .background(color = AppColors.surface)
            .padding(vertical = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Text with no colour of its own takes white from this provider. The Image draws its
        // vector unchanged because Image does not read LocalContentColor.
        CompositionLocalProvider(LocalContentColor provides Color.White) {
            DocumentAndName(
                type = DocumentType.Passport,
                modifier = Modifier.padding(top = 20.dp),
            )

            DocumentAndName(
                type = DocumentType.Driver,
                modifier = Modifier.padding(top = 20.dp),
            )

            DocumentAndName(
                type = DocumentType.MyNumber,
                modifier = Modifier.padding(vertical = 20.dp),
            )
        }
    }
}

/** The top bar: a back button and no title. */
@Composable
private fun AppBar(onBackClick: () -> Unit) {
    NavigationTopBar(title = null, onBackClick = onBackClick)
}

/**
 * The consent's description, which ends with its link text; the link text is underlined and a tap
 * on it hands linkUrl to onLinkClick.
 */
@Composable
private fun LinkedDescription(
    description: String,
    linkText: String,
    linkUrl: String,
    onLinkClick: (String) -> Unit,
) {
    val plain = description.removeSuffix(linkText)
    val text = buildAnnotatedString {
        append(plain)
        withStyle(SpanStyle(color = ColorPalette.tealMain, textDecoration = TextDecoration.Underline)) { append(linkText) }
    }
    ClickableText(text = text, style = AppTheme.typography.bodySmall) { offset ->
        if (linkText.isNotEmpty() && offset >= plain.length) onLinkClick(linkUrl)
    }
}
