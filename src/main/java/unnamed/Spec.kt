/*
 * A specification type with no members of its own; ItemSpec narrows it.
 */
package unnamed

interface Spec
