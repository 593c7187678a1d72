/*
 * A function object taking no arguments whose invocation does nothing, since it delegates to an
 * empty lambda.
 */
package jp.garrator.android.pairs.likefrompartner.ui

class WithStartedAction() : () -> Unit by {

}
