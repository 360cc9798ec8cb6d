// App class absent from the first commit: marker for the view models of pages and interaction views.
package unnamed;

/**
 * Marker for the view-model objects that pages and interaction views are built from.
 */
public interface ContentProvider {
}
