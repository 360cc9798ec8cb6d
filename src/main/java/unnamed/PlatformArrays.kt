/*
 * Open internal class extending PlatformIterables, with no members of its own.
 */
package unnamed

internal open class PlatformArrays : PlatformIterables()
