/*
 * Stand-in for the OneTrust consent SDK (com.onetrust.otpublishers.headless), which no registry here
 * serves. The consent data is kept on the device: startSDK succeeds, the preference center is a plain dialog whose
 * "Allow all" / "Reject all" set every SDK's consent (1 or 0; -1, not collected, until the user chooses) and tell
 * the listeners, and getConsentStatusForSDKId reads the choice.
 */
package com.onetrust.otpublishers.headless.Public.OTUIDisplayReason

class OTUIDisplayReason(val responseCode: Int, val responseMessage: String)
