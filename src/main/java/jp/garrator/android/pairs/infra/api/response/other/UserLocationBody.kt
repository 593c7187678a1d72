/*
 * Carries a latitude and longitude pair through JSON; both fields are required.
 */
package jp.garrator.android.pairs.infra.api.response.other

import kotlinx.serialization.Serializable

@Serializable
data class UserLocationBody(
    val latitude: Double,
    val longitude: Double
)
