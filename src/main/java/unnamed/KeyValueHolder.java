/*
 * Mutable holder for a key, a value and an extra string, set and read without checks, so each
 * stays null until it is set.
 */
package unnamed;

public class KeyValueHolder {

    private String key;
    private String value;
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
