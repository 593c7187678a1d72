package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Composable lambdas of the identity verification consent screen, held as singletons.
 */
internal object ConsentScreenSingletons {

    // Empty content
    val emptyContent: @Composable () -> Unit = {}

    // Primary button text
    val primaryButtonText: @Composable ButtonScope.() -> Unit = {
        Text(text = StringResources.get(StringIds.T0))
    }

    // Consent screen with sample texts and no-op callbacks
    val consentScreenSample: @Composable () -> Unit = {
        IdentityVerificationConsentScreen(
            title = "\u672c\u4eba\u78ba\u8a8d\u306b\u9032\u307f\u307e\u3057\u3087\u3046",
            description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
            lowerDescription = "\u8a73\u3057\u304f\u306f\u3053\u3061\u3089\u3092\u3054\u78ba\u8a8d\u304f\u3060\u3055\u3044\u3002",
            documentUrl = "",
            onDismiss = { /* No-op */ },
            onClick = { _: String, _: String -> },
            onConsentClick = { /* No-op */ },
        )
    }
}
