/*
 * Unchecked exception that carries no message or cause.
 */
package jp.garrator.android.pairs.account.domain

class FailedToGetCredentialException : RuntimeException()
