/*
 * Credential option that passes every setting to BaseCredentialOption. Its init block then rejects
 * an empty type with IllegalArgumentException, and it runs after the base constructor.
 */
package unnamed

import android.content.ComponentName
import android.os.Bundle

/**
 * Credential option of a given type; the type must not be empty.
 */
open class  CredentialOption(
    type: String,
    requestData: Bundle,
    candidateQueryData: Bundle,
    isSystemProviderRequired: Boolean,
    isAutoSelectAllowed: Boolean = false,
    allowedProviders: Set<ComponentName> = emptySet()
) :
    BaseCredentialOption(
        type, requestData, candidateQueryData, isSystemProviderRequired, isAutoSelectAllowed, allowedProviders) {

    init {
        if (type.isEmpty()) {
            throw IllegalArgumentException("type should not be empty")
        }
    }
}
