/*
 * Carries the preferredSpatialLayer simulcast setting, which defaults to "mid" when not given.
 */
package io.hce.rtcengine.broker.data

import unnamed.JsonKey

data class SimulcastConfigure(@JsonKey("preferredSpatialLayer") val preferredSpatialLayer: String = "mid")
