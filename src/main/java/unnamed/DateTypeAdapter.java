/*
 * Gson type adapter that writes Date values as text. Each constructor builds a US-locale format
 * and a default-locale format, from either a style pair or a pattern. The three-argument
 * constructor accepts only java.util.Date, java.sql.Date and Timestamp. write emits JSON null for
 * a null value and otherwise the US-locale text, while the default-locale format names the adapter
 * in toString.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter<Date> {

	public final DateFormat enUsFormat;
	public final Class<? extends Date> dateType;
	public final DateFormat localFormat;

	public DateTypeAdapter(Class<? extends Date> dateType, int dateStyle, int timeStyle) {
		// Both formats use the same date and time styles; only the locale differs.
		this(dateType,
				DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US),
				DateFormat.getDateTimeInstance(dateStyle, timeStyle));
	}

	public DateTypeAdapter(Class<? extends Date> dateType, String datePattern) {
		this(dateType,
				new SimpleDateFormat(datePattern, Locale.US),
				new SimpleDateFormat(datePattern));
	}

	public DateTypeAdapter(Class<? extends Date> dateType, DateFormat enUsFormat, DateFormat localFormat) {
		// Any other Date subclass, or a null type, is rejected here.
		if (dateType != Date.class && dateType != java.sql.Date.class && dateType != Timestamp.class) {
			throw new IllegalArgumentException("Date type must be one of "
					+ Date.class + ", " + Timestamp.class + ", or " + java.sql.Date.class + " but was " + dateType);
		}
		this.dateType = dateType;
		this.enUsFormat = enUsFormat;
		this.localFormat = localFormat;
	}

	@Override public void write(JsonWriter out, Date value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		synchronized (localFormat) {
			out.value(enUsFormat.format(value));
		}
	}


	@Override
	public String toString() {
		return "DefaultDateTypeAdapter(" + localFormat.getClass().getSimpleName() + ")";
	}
}
