// App class absent from the first commit: predicate over list items (the vocabulary card matchers).
package unnamed;

/**
 * Tells whether an item matches, e.g. which vocabulary card is active or shows its back.
 */
public interface ItemPredicate<T> {
    boolean test(T item);
}
