/*
 * A password or verification number typed in a form that the card can't take (PasswordValidator, PasswordValidator2).
 */
package jp.co.sellafen.verify.mynacard

class IncorrectPasswordFormatException(message: String) : IllegalArgumentException(message)
