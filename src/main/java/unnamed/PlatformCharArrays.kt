/*
 * Open internal class extending KotlinBase, with no members of its own.
 */
package unnamed

internal open class PlatformCharArrays : KotlinBase()
