/*
 * Static helpers for null-tolerant equality, hashing, string conversion, boolean coercion, timing
 * and a reflective object dump. analyze creates a new ObjectAnalyzer for each call, so the visited
 * list is never shared between calls. That list holds every object already printed, so a cycle
 * prints "..." instead of recursing forever.
 */
package com.fenmedor.core.base;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class Objs {
    private Objs(){}

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
    public static int hash(Object... objs) {
        // With exactly one argument, the element's own hashCode is returned (0 for null) rather
        // than Arrays.hashCode, which would give 31 + h. So hash("a") equals "a".hashCode(), while
        // two or more arguments go through Arrays.hashCode.
        return Its.size(objs) == 1 ? (objs[0] == null ? 0 : objs[0].hashCode()) : Arrays.hashCode(objs);
    }
    public static int identity(Object object) {
        return System.identityHashCode(object);
    }

    public static String toString(Object obj) {
        return obj == null ? Strs.EMPTY : obj.toString();
    }

    public static boolean toBool(Object object) {
        if (object == null) {
            return false;
        } else if (object instanceof Boolean) {
            return (Boolean) object;
        } else if (object instanceof String) {
            // Only "true" in any letter case gives true; "yes" or "1" give false.
            return ((String)object).equalsIgnoreCase(Strs.TRUE) ? true : false;
        } else {
            // Any other non-null object counts as true, including Integer 0.
            return true;
        }
    }

    public static String analyze(Object obj) {
        return new ObjectAnalyzer().toString(obj);
    }

    public static Class<?> getPrimaryInterface(Class<?> clazz) {
        Class<?>[] interfaces = clazz.getInterfaces();
        // Only interfaces declared directly on the class are returned, and the first of them is
        // taken. An interface inherited from a superclass is not returned, and null comes back
        // when the class declares none.
        return Its.isEmpty(interfaces) ? null : interfaces[0];
    }

    public static long time(Runnable runnable) {
        long startTime = System.nanoTime();
        runnable.run();
        // Elapsed time is truncated to whole milliseconds. If the runnable throws, the exception
        // propagates and no time is returned.
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
    }

    private static class ObjectAnalyzer
    {
        /**
         * Membership is checked with equals, not identity. A later object equal to an earlier one
         * therefore also prints "...".
         */
        private final List visited = Lists.newArrayList();

        /**
         * Converts an object to a string representation that lists all fields.
         *
         * @param obj an object
         * @return a string with the object's class name and all field names and
         *         values
         */
        public String toString(Object obj)
        {
            if (obj == null) return "null";

            if (visited.contains(obj)) return "...";

            // The object is recorded before the String check, so a repeated equal string prints
            // "..." the second time.
            visited.add(obj);
            Class<?> cl = obj.getClass();

            if (cl == String.class) return (String) obj;

            StringBuilder buf = new StringBuilder();

            if (cl.isArray()) {
                Class<?> componentType = cl.getComponentType();

                buf.append(componentType.getName()).append("[]{");

                int n = Array.getLength(obj);

                for (int i = 0; i < n; i++) {
                    if (i > 0) buf.append(',');
                    Object val = Array.get(obj, i);
                    // Primitive elements are printed directly, and object elements recurse.
                    if (componentType.isPrimitive()) buf.append(val.toString());
                    else buf.append(toString(val));
                }

                return buf.append('}').toString();
            }

            buf.append(cl.getName());

            // Walks the class and then each superclass, giving each level its own brackets. For
            // class P { int x = 1; } the result is "P[x=1][]", where the last pair is for Object.
            do {
                buf.append('[');
                Field[] fields = cl.getDeclaredFields();
                AccessibleObject.setAccessible(fields, true);

                // get the names and values of all fields
                for (Field f : fields) {
                    int mod = f.getModifiers();
                    // Static final fields are skipped, but static non-final fields are printed.
                    if (Modifier.isStatic(mod) && Modifier.isFinal(mod)) {
                        // do not include final static field
                    } else {
                        // A comma is added only when the builder does not end right after '['.
                        if (buf.charAt(buf.length() - 1) != '[')
                            buf.append(',');
                        buf.append(f.getName()).append('=');

                        try {
                            Class<?> t = f.getType();
                            Object val = f.get(obj);
                            if (t.isPrimitive())
                                buf.append(val.toString());
                            else
                                buf.append(toString(val));
                        }
                        catch (Exception e) {
                            // A failed read leaves "name=" with no value after it.
                            e.printStackTrace();
                        }
                    }
                }

                buf.append(']');
                cl = cl.getSuperclass();
            }
            while (cl != null);

            return buf.toString();
        }
    }
}
