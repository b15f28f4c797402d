/*
 * Base for parsers that turn a raw response string into a ParseResult; parse may throw any
 * exception.
 */
package unnamed;

public abstract class ResponseParser {
    public abstract ParseResult parse(String response) throws Exception;
}
