// Stand-in for protobuf-lite's message interface (the incomplete message MissingFieldException is made for).
package unnamed;

public interface LiteMessage {
}
