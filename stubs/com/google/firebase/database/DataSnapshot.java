// Stand-in for Firebase Realtime Database: the data at one path, read into the caller's class.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(convert(value, type));
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            // Numbers are narrowed with intValue(), so values outside int range wrap silently in
            // this stub, unlike Firebase, which throws a DatabaseException.
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == float.class || type == Float.class) return number.floatValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
        }
        if (!(value instanceof Map) || type.isInstance(value)) {
            return value;
        }
        try {
            Object object = type.getConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String name = (String) entry.getKey();
                try {
                    Field field = type.getField(name);
                    field.set(object, convert(entry.getValue(), field.getType()));
                } catch (NoSuchFieldException e) {
                    String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                    for (Method method : type.getMethods()) {
                        if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                            method.invoke(object, convert(entry.getValue(), method.getParameterTypes()[0]));
                        }
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            // Failures surface as RuntimeException in this stub, unlike Firebase, which throws
            // DatabaseException.
            throw new RuntimeException("Cannot read " + type.getName() + ": " + e);
        }
    }
}
