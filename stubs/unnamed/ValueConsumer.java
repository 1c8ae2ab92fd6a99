// Stand-in for an ads SDK receiver of named values (the result a ResultCallbackBinding gets).
package unnamed;

public interface ValueConsumer {
    void accept(String key, Attribute value);
}
