/*
 * Collects crash and ANR reports from one process start so they can be logged on the next. The
 * constructor must run on the main thread: it reads the newest unreported ANR trace, then installs
 * a CrashReporter as the default uncaught exception handler. reportPendingCrashes later runs on
 * the rtc thread, logs stored crashes and that ANR, then clears or advances their markers in
 * SharedPreferences. restoreDefaultHandler undoes the handler installation.
 */
package unnamed

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.rtc.engine.HceThreads

class CrashReportManager(context: Context, private val prefs: SharedPreferences) {

    /**
     * Captured once at construction, so only ANRs older than this process are seen; prefs is a
     * constructor property and is already set here.
     */
    private val lastAnrInfo              = readLastAnrInfo(context)
    /**
     * Read before init replaces it, so this holds the handler that was installed before.
     */
    private val defaultHandler           = Thread.getDefaultUncaughtExceptionHandler()
    private val crashHandler             = CrashReporter(defaultHandler, prefs)

    init {
        HceThreads.assertMainThread()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    private fun readLastAnrInfo(context: Context): Pair<String, String>? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return null
        }

        val anrTimestampKey = "anr_timestamp_key"
        val lastAnrTime = prefs.getLong(anrTimestampKey, 0)

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null package means the caller's own package, and zero for pid and maxNum asks for
        // every recorded exit, newest first.
        val exitReasons = activityManager.getHistoricalProcessExitReasons(null, 0, 0)

        // exitReasons[0] is the most recent error report.
        for (exitInfo in exitReasons) {
            // The stored value is the time of the last ANR report, and 0 on first run, so all
            // entries count; e.g. stored 1000 stops the scan at an entry stamped 900.
            if (lastAnrTime > exitInfo.timestamp) {
                // No new ANR reports.
                return null
            }

            if (exitInfo.reason == ApplicationExitInfo.REASON_ANR) {
                val stream = exitInfo.traceInputStream
                if (stream == null) {
                    // No trace available; check older entries.
                    continue
                }

                val trace = stream.bufferedReader().use { it.readText() }
                return Pair(exitInfo.timestamp.toString(), trace)
            }
        }

        return null
    }

    fun restoreDefaultHandler() {
        // Restores only if a CrashReporter is still installed, leaving any later replacement in
        // place; disable runs either way.
        if (Thread.getDefaultUncaughtExceptionHandler() is CrashReporter) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        }
        crashHandler.disable()
    }

    fun reportPendingCrashes(defaultParams: Map<String, String>) {
        HceThreads.assertRtcThread()

        // Every log entry gets the default params without "user_id".
        val params = defaultParams - "user_id"
        val editor = prefs.edit()

        val crashSet = prefs.getStringSet("crash_key", null)
        if (crashSet != null) {
            for (crashString in crashSet) {
                // Entries must hold timestamp, name and trace joined by "[###]"; limit 3 keeps any
                // separator inside the trace intact.
                val crashData = crashString.split("[###]", limit = 3)
                val timeStamp = crashData[0]
                val crashName = crashData[1]
                val stacktrace = crashData[2]
                Logger.log(params + mapOf(
                    "crash_type" to "crash",
                    "crash_timestamp" to timeStamp,
                    "crash_name" to crashName,
                    "crash_stacktrace" to stacktrace,
                ))
            }

            // A null set removes the key, so these crashes are not logged twice.
            editor.putStringSet("crash_key", null)
        }

        lastAnrInfo?.let { last ->
            Logger.log(params + mapOf(
                "crash_type" to "anr",
                "anr_timestamp" to last.first,
                "anr_stacktrace" to last.second,
            ))

            // Stamping now makes the next construction skip this ANR, since its timestamp is
            // older.
            editor.putLong("anr_timestamp_key", System.currentTimeMillis())
        }

        // Both pending changes are saved together, asynchronously.
        editor.apply()
    }

    companion object
}
