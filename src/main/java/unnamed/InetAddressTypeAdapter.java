package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Writes an InetAddress as its host address string.
 */
public final class InetAddressTypeAdapter extends TypeAdapter<InetAddress> {
  @Override
  public void write(JsonWriter out, InetAddress value) throws IOException {
    // A null address is written as JSON null.
    out.value(value == null ? null : value.getHostAddress());
  }
}
