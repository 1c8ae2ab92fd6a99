/*
 * Unchecked exception for a message that lacks required fields. The message passed to the
 * constructor is not read, so the text is always the same and missingFields stays null.
 * toBufferException rewraps that text as an InvalidMessageException.
 */
package unnamed;

import java.util.List;

/**
 * 缺少字段异常
 */
public class MissingFieldException extends RuntimeException {
  public static final long serialVersionUID = -7466929953374883507L;

  public MissingFieldException(LiteMessage incompleteMessage) {
    super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
  }

  public final List<String> missingFields = null;

  /** Converts this exception to an {@code InvalidMessageException}. */
  public InvalidMessageException toBufferException() {
    return new InvalidMessageException(getMessage());
  }
}
