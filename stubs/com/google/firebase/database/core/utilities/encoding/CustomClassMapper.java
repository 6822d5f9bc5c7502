// Stands in for Firebase Realtime Database's CustomClassMapper: objects to and from the tree's plain types.
package com.google.firebase.database.core.utilities.encoding;

import com.google.firebase.database.DatabaseException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain types: Map with String keys, Long (whole numbers), Double, Boolean, String; null for no node.
 * Other objects are read through their public fields and getters (getX/isX gives "x"), and made through
 * their no-arg constructor and setters or public fields, as the real mapper does.
 */
public final class CustomClassMapper {
    private CustomClassMapper() {
    }

    public static Object convertToPlainJavaTypes(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) ? (Object) ((Number) value).longValue() : (Object) number;
        }
        // This stub stores a Character as a one-character string, whereas the real mapper throws a
        // DatabaseException for characters.
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys become strings through String.valueOf, where the real mapper throws for a
                // map whose keys are not strings.
                map.put(String.valueOf(entry.getKey()), convertToPlainJavaTypes(entry.getValue()));
            }
        } else if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                map.put(String.valueOf(map.size()), convertToPlainJavaTypes(item));
            }
        } else {
            try {
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        map.put(field.getName(), convertToPlainJavaTypes(field.get(value)));
                    }
                }
                // Annotations are ignored here: the real mapper honours @Exclude and
                // @PropertyName, so a getter it would skip or rename is written under its plain
                // name.
                for (Method method : value.getClass().getMethods()) {
                    String name = propertyName(method);
                    if (name != null) {
                        map.put(name, convertToPlainJavaTypes(method.invoke(value)));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to serialize " + value.getClass().getName() + ": " + e);
            }
        }
        map.values().removeAll(Collections.singleton(null));
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    public static <T> T convertToCustomClass(Object value, Class<T> type) {
        return (T) deserialize(value, type);
    }

    private static String propertyName(Method method) {
        String name = method.getName();
        boolean getter = name.startsWith("get") && name.length() > 3
                || name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class);
        if (!getter || Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getReturnType() == void.class || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String property = name.substring(name.startsWith("is") ? 2 : 3);
        return Character.toLowerCase(property.charAt(0)) + property.substring(1);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object deserialize(Object value, Type type) {
        Type[] arguments = null;
        if (type instanceof ParameterizedType) {
            arguments = ((ParameterizedType) type).getActualTypeArguments();
            type = ((ParameterizedType) type).getRawType();
        }
        Class<?> cls = type instanceof Class ? (Class<?>) type : Object.class;
        if (value == null || cls == Object.class) {
            return value;
        }
        if (cls == String.class || cls == Boolean.class || cls == boolean.class) {
            if (cls == String.class ? value instanceof String : value instanceof Boolean) {
                return value;
            }
        } else if (cls == Long.class || cls == long.class || cls == Integer.class || cls == int.class
                || cls == Double.class || cls == double.class || cls == Float.class || cls == float.class) {
            if (value instanceof Number) {
                Number number = (Number) value;
                // Out-of-range values wrap here: a Long of 3000000000 read as an int gives
                // -1294967296, where the real mapper throws.
                return cls == Long.class || cls == long.class ? (Object) number.longValue()
                        : cls == Integer.class || cls == int.class ? (Object) number.intValue()
                        : cls == Double.class || cls == double.class ? (Object) number.doubleValue() : (Object) number.floatValue();
            }
        } else if (cls.isEnum()) {
            if (value instanceof String) {
                // An unknown name throws IllegalArgumentException from Enum.valueOf, not the real
                // mapper's DatabaseException.
                return Enum.valueOf((Class) cls, (String) value);
            }
        } else if (value instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) value;
            Type item = arguments == null ? Object.class : arguments[arguments.length - 1];
            if (Map.class.isAssignableFrom(cls)) {
                Map<String, Object> result = new HashMap<>();
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    result.put(entry.getKey(), deserialize(entry.getValue(), item));
                }
                return result;
            }
            if (List.class.isAssignableFrom(cls)) {
                List<Object> result = new ArrayList<>();
                for (Object element : map.values()) {
                    result.add(deserialize(element, item));
                }
                return result;
            }
            return toBean(map, cls);
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to "
                + cls.getSimpleName());
    }

    private static Object toBean(Map<String, Object> map, Class<?> cls) {
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Method setter = null;
                for (Method method : cls.getMethods()) {
                    if (method.getName().equals("set" + Character.toUpperCase(key.charAt(0)) + key.substring(1))
                            && method.getParameterTypes().length == 1) {
                        setter = method;
                    }
                }
                if (setter != null) {
                    setter.invoke(bean, deserialize(entry.getValue(), setter.getGenericParameterTypes()[0]));
                } else {
                    for (Field field : cls.getFields()) {
                        if (field.getName().equals(key) && !Modifier.isStatic(field.getModifiers())) {
                            field.set(bean, deserialize(entry.getValue(), field.getGenericType()));
                        }
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + cls.getName() + " cannot be made from the database: " + e);
        }
    }
}
