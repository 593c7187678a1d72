/*
 * Models the content of error screens as a closed set of variants, each holding a title, a
 * description, two button texts and a fixed key string. Every subclass passes the same four text
 * values both to its own overriding properties and to the base constructor, so the base fields and
 * the overrides always hold identical values. The data-class variants compare by their constructor
 * values, so callers can replace single texts and keep the default resources and key. Blank has
 * only empty texts and an empty key.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

/**
 * The base fields back the open getters. No variant has key as a data-class constructor property,
 * so key takes no part in equals or hashCode and is fixed by the variant type alone.
 */
sealed class ErrorContent(
    private val baseTitle: TextResource,
    private val baseDescription: TextResource,
    private val basePrimaryButtonText: TextResource,
    private val baseSecondaryButtonText: TextResource,
    open val key: String
) {

    /**
     * Every data-class variant overrides these getters with its constructor properties, so in the
     * shown code the base values are read through these getters only for Blank.
     */
    open val title: TextResource
        get() = baseTitle

    open val description: TextResource
        get() = baseDescription

    open val primaryButtonText: TextResource
        get() = basePrimaryButtonText

    open val secondaryButtonText: TextResource
        get() = baseSecondaryButtonText

    object Blank : ErrorContent(
        baseTitle = TextResource.empty(),
        baseDescription = TextResource.empty(),
        basePrimaryButtonText = TextResource.empty(),
        baseSecondaryButtonText = TextResource.empty(),
        key = ""
    ) {
        /**
         * Any Blank equals any other Blank, which matches the constant hash code below, so Blank
         * behaves consistently as a map or set key.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Blank
        }

        override fun hashCode(): Int = -1149993050

        override fun toString(): String = "Blank"
    }

    /**
     * The default texts come from resource ids, and the secondary button reuses the same
     * later-text resource as the password variants.
     */
    data class ScanError(
        override val title: TextResource = TextResource.ofResourceId(StringResources.scan_error_title),
        override val description: TextResource = TextResource.ofResourceId(StringResources.scan_error_description),
        override val primaryButtonText: TextResource = TextResource.ofResourceId(StringResources.scan_error_button_beginning),
        override val secondaryButtonText: TextResource = TextResource.ofResourceId(StringResources.scan_error_button_later)
    ) : ErrorContent(
        baseTitle = title,
        baseDescription = description,
        basePrimaryButtonText = primaryButtonText,
        baseSecondaryButtonText = secondaryButtonText,
        key = "read_error"
    )

    data class PasswordError(
        override val title: TextResource = TextResource.ofResourceId(StringResources.verification_certificate_password_error_title),
        override val description: TextResource = TextResource.ofResourceId(StringResources.verification_certificate_password_error_body),
        override val primaryButtonText: TextResource = TextResource.ofResourceId(StringResources.verification_certificate_password_error_button_try_again),
        override val secondaryButtonText: TextResource = TextResource.ofResourceId(StringResources.scan_error_button_later)
    ) : ErrorContent(
        baseTitle = title,
        baseDescription = description,
        basePrimaryButtonText = primaryButtonText,
        baseSecondaryButtonText = secondaryButtonText,
        key = "incorrect_certificate_password"
    )

    /**
     * This variant and BCodeLimitReachedError put the later text on the primary button, leave the
     * secondary text empty and share the limit-reached body resource.
     */
    data class InvalidCardError(
        override val title: TextResource = TextResource.ofResourceId(StringResources.verification_invalid_card_title),
        override val description: TextResource = TextResource.ofResourceId(StringResources.verification_certificate_limit_reached_error_body),
        override val primaryButtonText: TextResource = TextResource.ofResourceId(StringResources.scan_error_button_later),
        override val secondaryButtonText: TextResource = TextResource.empty(),
    ) : ErrorContent(
        baseTitle = title,
        baseDescription = description,
        basePrimaryButtonText = primaryButtonText,
        baseSecondaryButtonText = secondaryButtonText,
        key = "invalid_card"
    )

    /**
     * The description default reads trialsRemaining, so that parameter must stay declared first,
     * because Kotlin defaults can read only earlier parameters. With trialsRemaining = 2 the
     * description formats the attempts template with 2, and two instances that differ only in that
     * count compare unequal.
     */
    data class PasswordAndVerificationBError(
        private val trialsRemaining: Int,
        override val title: TextResource = TextResource.ofResourceId(StringResources.verification_certificate_password_bcode_error_title),
        override val description: TextResource = TextResource.ofResourceWithFormat(StringResources.verification_attempts_count_template, trialsRemaining),
        override val primaryButtonText: TextResource = TextResource.ofResourceId(StringResources.verification_certificate_password_bcode_error_button_try_again),
        override val secondaryButtonText: TextResource = TextResource.ofResourceId(StringResources.scan_error_button_later)
    ) : ErrorContent(
        baseTitle = title,
        baseDescription = description,
        basePrimaryButtonText = primaryButtonText,
        baseSecondaryButtonText = secondaryButtonText,
        key = "incorrect_certificate_password_and_bcode"
    )

    /**
     * This has the same shape as the previous variant but uses bcode-only title and retry texts.
     * If an explicit description is passed, trialsRemaining no longer appears in the text but
     * still counts for equality.
     */
    data class VerificationBError(
        private val trialsRemaining: Int,
        override val title: TextResource = TextResource.ofResourceId(StringResources.verification_bcode_error_title),
        override val description: TextResource = TextResource.ofResourceWithFormat(StringResources.verification_attempts_count_template, trialsRemaining),
        override val primaryButtonText: TextResource = TextResource.ofResourceId(StringResources.verification_bcode_error_button_try_again),
        override val secondaryButtonText: TextResource = TextResource.ofResourceId(StringResources.scan_error_button_later)
    ) : ErrorContent(
        baseTitle = title,
        baseDescription = description,
        basePrimaryButtonText = primaryButtonText,
        baseSecondaryButtonText = secondaryButtonText,
        key = "incorrect_bcode"
    )

    /**
     * By default only the primary button text is non-empty, and this variant is sent under the key
     * too_many_attempts.
     */
    data class BCodeLimitReachedError(
        override val title: TextResource = TextResource.ofResourceId(StringResources.verification_certificate_limit_reached_error_title),
        override val description: TextResource = TextResource.ofResourceId(StringResources.verification_certificate_limit_reached_error_body),
        override val primaryButtonText: TextResource = TextResource.ofResourceId(StringResources.scan_error_button_later),
        override val secondaryButtonText: TextResource = TextResource.empty()
    ) : ErrorContent(
        baseTitle = title,
        baseDescription = description,
        basePrimaryButtonText = primaryButtonText,
        baseSecondaryButtonText = secondaryButtonText,
        key = "too_many_attempts"
    )
}
