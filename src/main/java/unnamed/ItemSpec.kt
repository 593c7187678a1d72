/*
 * Marks a Spec as an item spec without adding any members.
 */
package unnamed

interface ItemSpec : Spec
