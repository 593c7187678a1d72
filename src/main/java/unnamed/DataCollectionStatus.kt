/*
 * Records the data collection state for performance and crash reporting, plus a session sampling
 * rate. The defaults are the not-installed state and a rate of 1.0.
 */
package unnamed

import com.google.firebase.sessions.DataCollectionState

data class DataCollectionStatus(
    val performance: DataCollectionState = DataCollectionState.COLLECTION_SDK_NOT_INSTALLED,
    val crashlytics: DataCollectionState = DataCollectionState.COLLECTION_SDK_NOT_INSTALLED,
    val sessionSamplingRate: Double = 1.0
)
