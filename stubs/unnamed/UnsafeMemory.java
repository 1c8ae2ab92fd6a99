// Stand-in for protobuf's unsafe-memory utility: reads byte[] contents through sun.misc.Unsafe.
package unnamed;

import java.lang.reflect.Field;

public final class UnsafeMemory {
    private static final sun.misc.Unsafe UNSAFE = loadUnsafe();
    /**
     * Set whenever Unsafe loads, whereas protobuf gives -1 unless array operations are supported.
     */
    private static final long BYTE_ARRAY_BASE_OFFSET = UNSAFE == null ? -1 : UNSAFE.arrayBaseOffset(byte[].class);

    private static sun.misc.Unsafe loadUnsafe() {
        try {
            Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (sun.misc.Unsafe) field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean hasMethod(String name, Class<?>... parameterTypes) {
        try {
            UNSAFE.getClass().getMethod(name, parameterTypes);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean supportsArrayAccess() {
        return UNSAFE != null && hasMethod("arrayBaseOffset", Class.class) && hasMethod("getByte", Object.class, long.class);
    }

    public static boolean supportsMemoryAccess() {
        return UNSAFE != null && hasMethod("getLong", Object.class, long.class);
    }

    public static long arrayBaseOffset() {
        return BYTE_ARRAY_BASE_OFFSET;
    }

    public static byte getByte(byte[] target, long offset) {
        return UNSAFE.getByte(target, offset);
    }

    public static long getLong(byte[] target, long offset) {
        return UNSAFE.getLong(target, offset);
    }
}
