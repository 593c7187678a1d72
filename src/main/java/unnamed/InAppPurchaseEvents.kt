/*
 * Logs pending in-app purchase events once purchases are fetched. Setup checks that the billing
 * library is present, that a logger exists and that flushing is enabled, then asks the logger to
 * fetch purchases. Either fetch callback ends in clearCache, which logs the pending events with
 * their timestamps and then empties them. Every function bails out when CrashShield marks this
 * object as protected, and hands any throwable to protectCrash instead of throwing.
 */
package unnamed

import android.content.Context

object InAppPurchaseEvents {
  private fun clearCache() {
    if (CrashShield.isProtected(this)) {
      return
    }
    try {
      PurchaseUtils.logPurchases(
          EventLogger.pendingEvents(),
          EventLogger.timestamps()
      )
      // Clearing only after logging succeeds keeps events for a later attempt if logging throws.
      EventLogger.pendingEvents().clear()
    } catch (e: Throwable) {
      CrashShield.protectCrash(e, this)
    }
  }

  @JvmStatic
  fun setupInAppPurchaseEvents(context: Context) {
    if (CrashShield.isProtected(InAppPurchaseEvents::class.java)) {
      return
    }
    try {
      // Returns silently when the billing library's Purchase class cannot be found at runtime.
      if (ClassUtils.findClass("com.android.billingclient.api.Purchase") == null) {
        return
      }
      // Returns when no logger can be obtained for this context.
      val logger: EventLogger = EventLogger.loggerFor(context) ?: return
      if (EventLogger.flushEnabled().get()) {
        // Both branches lead to the same clearCache call, differing only in which fetch the logger
        // performs.
        if (PurchaseUtils.isLegacy()) {
          logger.fetchPurchaseHistory("inapp") {
            flushInAppEvents()
          }
        } else {
          logger.fetchPurchases("inapp") {
            flushInAppEventsLegacy()
          }
        }
      }
    } catch (e: Throwable) {
      CrashShield.protectCrash(e, InAppPurchaseEvents::class.java)
    }
  }



  private fun flushInAppEvents() {
    if (CrashShield.isProtected(InAppPurchaseEvents::class.java)) {
      return
    }
    try {
      clearCache()
    } catch (e: Throwable) {
      CrashShield.protectCrash(e, InAppPurchaseEvents::class.java)
    }
  }

  private fun flushInAppEventsLegacy() {
    if (CrashShield.isProtected(InAppPurchaseEvents::class.java)) {
      return
    }
    try {
      clearCache()
    } catch (e: Throwable) {
      CrashShield.protectCrash(e, InAppPurchaseEvents::class.java)
    }
  }


}
