/*
 * Sealed unchecked exception base; errorMessage is kept apart, leaving Throwable.message null.
 */
package jp.garrator.android.pairs.shotdate.domain

sealed class ShotDateException(val errorMessage: String) : RuntimeException()
