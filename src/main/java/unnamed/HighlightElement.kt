/*
 * One highlighted substring with its color and note.
 */
package unnamed

data class HighlightElement(val color: Int, val subString: String, val note: String)
