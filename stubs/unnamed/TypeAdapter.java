// Stand-in for Gson's TypeAdapter, write side only (the adapters here implement no read).
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class TypeAdapter<T> {
    public abstract void write(JsonWriter out, T value) throws IOException;
}
