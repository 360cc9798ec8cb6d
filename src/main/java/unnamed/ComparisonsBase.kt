// App class absent from the first commit: empty base of the Kotlin runtime copy PlatformIterables.
package unnamed

/**
 * Declares no members. PlatformIterables extends it.
 */
internal open class ComparisonsBase
