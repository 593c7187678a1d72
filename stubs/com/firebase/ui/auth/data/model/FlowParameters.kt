/*
 * Stand-in for FirebaseUI Auth's data model (com.firebase.ui.auth.data.model), which no registry here
 * serves: the settings of a sign-in flow, and the request to start an intent for a result.
 */
package com.firebase.ui.auth.data.model

import android.content.Intent

class FlowParameters

/** Asks the screen to start [intent] for a result under [requestCode]. */
class PendingIntentRequiredException(val intent: Intent, val requestCode: Int) : Exception("Start the intent for a result")
