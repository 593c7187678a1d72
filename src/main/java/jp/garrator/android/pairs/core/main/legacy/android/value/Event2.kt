/*
 * Event2 is the analytics record Event (name, ts, user, attributes) under the name that
 * EventParameter's parts use; EventParam is EventKeyValue under the name EventAttributes uses.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

typealias Event2 = Event

typealias EventParam = EventKeyValue
