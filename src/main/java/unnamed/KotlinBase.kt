// App class absent from the first commit: empty base of the Kotlin runtime copy PlatformCharArrays.
package unnamed

/**
 * Declares no members. PlatformCharArrays extends it.
 */
internal open class KotlinBase
