/*
 * Side of a TextView on which setDrawableAt places a drawable.
 */
package unnamed

/**
 * The order must stay LEFT, TOP, RIGHT, BOTTOM, because setDrawableAt uses ordinal as the index
 * into compoundDrawables.
 */
enum class DrawablePosition {
    LEFT, TOP, RIGHT, BOTTOM
}
