/*
 * Wraps any exception as an IllegalArgumentException so launcher read failures are logged under
 * one type.
 */
package jp.garrator.android.pairs.presentation.launcher

class LauncherNotCompatibleException(e: Exception) : IllegalArgumentException(e)
