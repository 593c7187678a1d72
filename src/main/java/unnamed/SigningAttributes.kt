/*
 * Builds an AwsSigning scheme item whose attributes reflect only the signing options actually
 * supplied. Null options are skipped, and so are blank strings.
 */
package unnamed

import aws.smithy.kotlin.runtime.auth.awssigning.b_2

internal fun buildSigningAttributes(
    signRequestPayload: Boolean = false,
    signedBodyHeader: String? = null,
    signedBodyValue: String? = null,
    useDoubleUriEncode: Boolean? = null,
    normalizeUriPath: Boolean? = null,
): Item {
    // Without any signing option set, no attributes need to be built
    val attrs: Attributes = if (!signRequestPayload && signedBodyHeader == null && signedBodyValue == null &&
        useDoubleUriEncode == null && normalizeUriPath == null
    ) {
        emptyAttributes()
    } else {
        mutableAttributes().apply {
            // signedBodyValue is written only here, not in applySigningAttributes, so callers of
            // that helper never set it.
            putIfNotBlank(SigningAttributeKeys.signedBodyValue, signedBodyValue)
            applySigningAttributes(
                attrs = this,
                signRequestPayload = signRequestPayload,
                signedBodyHeader = signedBodyHeader,
                useDoubleUriEncode = useDoubleUriEncode,
                normalizeUriPath = normalizeUriPath,
            )
        }
    }
    // The item always carries the AwsSigning scheme id, even when its attributes are empty.
    return itemOf(SchemeId.AwsSigning, attrs)
}

internal fun applySigningAttributes(
    attrs: KeyValueStore,
    signRequestPayload: Boolean,
    signedBodyHeader: String?,
    useDoubleUriEncode: Boolean?,
    normalizeUriPath: Boolean?,
) {
    if (signRequestPayload) {
        attrs.putValue(SigningAttributeKeys.hashSpecification, b_2.g)
    }
    attrs.putIfNotBlank(SigningAttributeKeys.signedBodyHeader, signedBodyHeader)
    // The key stores the negation, so useDoubleUriEncode = true is stored as
    // doubleUriEncodeDisabled = false.
    useDoubleUriEncode?.let { attrs.putValue(SigningAttributeKeys.doubleUriEncodeDisabled, it.not()) }
    // A null option leaves its key absent, rather than writing a default.
    normalizeUriPath?.let { attrs.putValue(SigningAttributeKeys.normalizeUriPath, it) }
}

internal fun KeyValueStore.putIfNotBlank(key: AttributeKey<String>, value: String?) {
    when {
        // Null, "" and whitespace-only strings such as "  " all leave the key unset.
        value.isNullOrBlank() -> return

        else -> putValue(key, value)
    }
}
