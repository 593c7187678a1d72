/*
 * Splits parsed config sections by type and exposes the profile and SSO session maps, with the
 * active profile resolved from the source's profile name.
 */
package unnamed

import aws.sdk.kotlin.runtime.config.profile.ConfigSectionType
import aws.sdk.kotlin.runtime.config.profile.b_2

internal class ConfigSections(
    sections: Map<ConfigSectionType, Map<String, b_2>>,
    private val source: ConfigSource,
) {
    private val sectionsByType = sections

    /**
     * If the named profile is missing, this returns a new b_2 with that name and an empty map
     * instead of null.
     */
    val activeProfile: b_2
        get() = profileSections[source.profileName]
            ?: b_2(source.profileName, emptyMap())

    val profileSections: Map<String, b_2>
        get() = sectionsByType[ConfigSectionType.PROFILE] ?: emptyMap()

    val ssoSessionSections: Map<String, b_2>
        get() = sectionsByType[ConfigSectionType.SSO_SESSION] ?: emptyMap()
}
