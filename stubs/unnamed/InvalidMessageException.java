// Stand-in for protobuf's exception for a message that cannot be parsed.
package unnamed;

import java.io.IOException;

public class InvalidMessageException extends IOException {
    public InvalidMessageException(String description) {
        super(description);
    }
}
