/*
 * Holds one string, stored and returned as given.
 */
package unnamed;

public class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
