/*
 * The card's AP is of a version that this reader doesn't read (CommonConfirmationAP, CommonJPKIAP).
 */
package jp.co.sellafen.verify.mynacard

class UnsupportedVersionException : IllegalStateException()
