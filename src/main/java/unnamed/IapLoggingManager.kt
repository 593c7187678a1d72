/*
 * Turns on in-app purchase event logging only when the manifest declares a billing client of major
 * version 2 or later and IapLoggingLib2 is enabled; otherwise IapLoggingDisabler.disable runs.
 * initialize sets the shared flag and then calls enableIapLogging, which does nothing until that
 * flag is set. Each entry point checks CrashShield first and passes any thrown error to it.
 */
package unnamed

import android.content.pm.PackageManager
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import java.util.concurrent.atomic.AtomicBoolean

object IapLoggingManager {
  private val initialized = AtomicBoolean(false)

  @JvmStatic
  fun initialize() {
    if (CrashShield.isProtected(IapLoggingManager::class.java)) return

    try {
      // Set before enabling, because enableIapLogging does nothing while the flag is false.
      initialized.set(true)
      enableIapLogging()
    } catch (e: Throwable) {
      CrashShield.protectCrash(e, IapLoggingManager::class.java)
    }
  }

  @JvmStatic
  fun enableIapLogging() {
    if (CrashShield.isProtected(IapLoggingManager::class.java)) return

    try {
      if (initialized.get()) {
        if (isBillingClientV2() &&
            FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)) {
          InAppPurchaseEvents.setupInAppPurchaseEvents(FacebookSdk.getApplicationContext())
        } else {
          IapLoggingDisabler.disable()
        }
      }
    } catch (e: Throwable) {
      CrashShield.protectCrash(e, IapLoggingManager::class.java)
    }
  }

  /**
   * Reads the billing client version from the application's manifest meta-data.
   *
   * @return true if the major version is at least 2, otherwise false
   */
  private fun isBillingClientV2(): Boolean {
    if (CrashShield.isProtected(this)) return false
    try {
      try {
        val context = FacebookSdk.getApplicationContext()
        val ai =
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val bundle = ai.metaData
        val billingVersion =
            bundle.getString("com.google.android.play.billingclient.version")
        // For example, "5.1.2" splits to ["5","1","2"], and 5 >= 2 gives true; "1.0" gives false;
        // a missing key gives null and then false; a non-numeric first part throws and is caught
        // as false.
        val version = billingVersion?.split(".", limit = 3)
        return if (version != null && version[0].toInt() >= 2) {
          true
        } else {
          false
        }
      } catch (e: Exception) {
        // Missing or unreadable meta-data is treated as an older billing client
        return false
      }
    } catch (e: Throwable) {
      CrashShield.protectCrash(e, this)
    }
    return false
  }
}
