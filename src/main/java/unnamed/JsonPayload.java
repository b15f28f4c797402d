/*
 * Mutable wrapper that keeps a raw JSON string, unchanged, in a public field.
 */
package unnamed;

public class JsonPayload {
    public String jsonString;

    public JsonPayload(String json) {
        jsonString = json;
    }
}
