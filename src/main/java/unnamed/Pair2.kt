/*
 * Serializable immutable pair whose toString prints as "(first, second)".
 */
package unnamed

import java.io.Serializable

data class Pair2<out A, out B>(public val first: A, public val second: B) : Serializable {

     public override fun toString(): String = "($first, $second)"
}
