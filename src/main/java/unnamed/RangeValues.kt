/*
 * Holds optional float and int pairs that only this class can assign.
 */
package unnamed

class RangeValues protected constructor() : NonInstantiable() {
  // Can we reduce these two fields to one field?
  var rangeFloat: Pair<Float, Float>? = null
    private set
  var rangeInt: Pair<Int, Int>? = null
    private set
}
