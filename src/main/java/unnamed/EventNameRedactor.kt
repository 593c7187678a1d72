/*
 * Replaces app event names with redaction keys taken from fetched app settings. enable loads the
 * rules, and only a non-empty rule map switches redaction on. Until then, redactEventName returns
 * names unchanged. Every entry point first checks CrashShield. If a Throwable occurs, it is passed
 * to protectCrash, and the entry point returns null or nothing.
 */
package unnamed

import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager

object EventNameRedactor {

  /**
   * Set only by enable and never cleared here.
   */
  private var enabled: Boolean = false
  /**
   * Maps each redaction key to the set of event names it replaces.
   */
  private var redactionMap: MutableMap<String, HashSet<String>> = HashMap()

  @JvmStatic
  fun enable() {
    if (CrashShield.isProtected(EventNameRedactor::class.java)) {
      return
    }

    try {
      loadRedactionRules()
      // An empty map leaves redaction off, so names pass through.
      if (redactionMap.isNotEmpty()) {
        enabled = true
      }
    } catch (t: Throwable) {
      CrashShield.protectCrash(t, EventNameRedactor::class.java)
    }
  }

  private fun findRedactionKey(eventName: String): String? {
    if (CrashShield.isProtected(this)) {
      return null
    }

    try {
      // If a name sits under several keys, the match depends on HashMap iteration order.
      for (key in redactionMap.keys) {
        redactionMap[key]?.let { values ->
          if (values.contains(eventName)) {
            return key
          }
        }
      }
    } catch (t: Throwable) {
      CrashShield.protectCrash(t, this)
    }

    return null
  }

  private fun loadRedactionRules() {
    if (CrashShield.isProtected(this)) {
      return
    }

    try {
      val fetchedAppSettings: pJ0?
      fetchedAppSettings = FetchedAppSettingsManager.q(FacebookSdk.m(), false)

      // Fetched app settings not retrieved. Nothing to do.
      if (fetchedAppSettings == null) {
        return
      }

      try {
        // Reset before parsing, so earlier rules are dropped even if parsing stops early.
        redactionMap = HashMap()

        val settings = fetchedAppSettings.j()
        if (settings == null || settings.length() == 0) {
          return
        }

        // A parse error ends the loop but keeps the rules already stored.
        for (i in 0 until settings.length()) {
          val ruleJson = settings.getJSONObject(i)

          val hasRedactionKey = ruleJson.has("key")
          val hasRedactionValue = ruleJson.has("value")
          // Entries lacking either field are skipped.
          if (!hasRedactionKey || !hasRedactionValue) {
            continue
          }

          val key = ruleJson.getString("key")
          val value = ruleJson.getJSONArray("value")
          key?.let {
            val redactedEvents = EventNameParser.m(value)
            redactedEvents?.let {
              // A later entry with the same key overwrites the earlier one.
              redactionMap[key] = redactedEvents
            }
          }
        }
      } catch (e: Exception) {
      }
    } catch (t: Throwable) {
      CrashShield.protectCrash(t, this)
    }
  }

  /**
   * Returns the redaction key registered for the event name, or the event name itself
   * when redaction is not enabled or no key matches.
   *
   * @param eventName the original event name
   *
   * @return the possibly redacted name, or null if a failure was handled by [CrashShield]
   */
  @JvmStatic
  fun redactEventName(eventName: String): String? {
    if (CrashShield.isProtected(EventNameRedactor::class.java)) {
      return null
    }

    try {
      // Returns early if the event name redactor is not enabled
      if (!enabled) {
        return eventName
      }

      // Performs redaction otherwise
      val redactionKey: String? = findRedactionKey(eventName)

      // The matching redaction key replaces the event name.
      return if (redactionKey != null) {
        return redactionKey
      } else {
        eventName
      }
    } catch (t: Throwable) {
      CrashShield.protectCrash(t, EventNameRedactor::class.java)
    }

    // Reached only after CrashShield handled a failure or was already protecting the class.
    return null
  }
}
