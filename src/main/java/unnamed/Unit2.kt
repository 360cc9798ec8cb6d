/*
 * Singleton whose toString returns the text "kotlin.Unit".
 */
package unnamed

object Unit2 {

     override fun toString() = "kotlin.Unit"
}
