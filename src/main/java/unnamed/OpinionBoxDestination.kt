/*
 * The opinion box's action to the error dialog that a failed send shows (real_mind_setup's
 * action_opinion_box_to_error, to GeneralErrorDialog).
 */
package unnamed

val OpinionBoxDestination: Int = R.id.action_opinion_box_to_error
