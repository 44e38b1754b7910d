/*
 * Holds a name with a Boolean value, compared by both fields.
 */
package gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
