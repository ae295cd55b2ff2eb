// Stand-in for Firebase Realtime Database and Firestore (not served): maps objects to stored values and back.
package com.google.firebase.database;

import com.google.firebase.Timestamp;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain values are null, String, Boolean, Long, Double, Map&lt;String, Object&gt; and List, plus
 * Timestamp for Firestore. Objects are read and written through public fields, getters and setters
 * (no-arg constructor needed to read); the annotations Exclude, PropertyName and ServerTimestamp of
 * either package are honoured, matched by their simple names.
 */
public final class ValueMapper {

    private static final Map<Class<?>, Map<String, Property>> PROPERTIES = new ConcurrentHashMap<>();

    private ValueMapper() {
    }

    /**
     * With timestamps, Date and Timestamp stay Timestamps and a null ServerTimestamp property
     * becomes the time of writing; without, they are refused as the Realtime Database does.
     */
    public static Object toPlain(Object value, boolean timestamps) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Characters are stored as one-letter strings here, where Firebase refuses them and asks
        // for Strings.
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        if (value instanceof Timestamp || value instanceof Date) {
            if (!timestamps) {
                throw new DatabaseException("Dates and Timestamps are not supported, use a long: " + value);
            }
            return value instanceof Date ? new Timestamp((Date) value) : value;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Map keys must be Strings: " + entry.getKey());
                }
                map.put((String) entry.getKey(), toPlain(entry.getValue(), timestamps));
            }
            return map;
        }
        // Any Collection, Sets included, is stored as a list here, where the Realtime Database
        // refuses to serialize collections other than Lists.
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(toPlain(item, timestamps));
            }
            return list;
        }
        // Arrays are stored as lists here, where Firebase refuses to serialize arrays and asks for
        // Lists instead.
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(toPlain(Array.get(value, i), timestamps));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Property> entry : properties(value.getClass()).entrySet()) {
            Property property = entry.getValue();
            if (property.getter == null && property.field == null) {
                continue;
            }
            Object propertyValue;
            try {
                propertyValue = property.getter != null ? property.getter.invoke(value) : property.field.get(value);
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not read property " + entry.getKey() + " of " + value.getClass(), e);
            }
            if (propertyValue == null && property.serverTimestamp && timestamps) {
                // The device clock gives the time in this stub, where Firestore fills a null
                // ServerTimestamp field with the server's time.
                propertyValue = Timestamp.now();
            }
            map.put(entry.getKey(), toPlain(propertyValue, timestamps));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromPlain(Object value, Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Type type) {
        Class<?> raw = rawClass(type);
        if (value == null) {
            return null;
        }
        if (raw == Object.class) {
            return value;
        }
        if (raw == String.class) {
            return expect(value, String.class, raw);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            return expect(value, Boolean.class, raw);
        }
        if (Number.class.isAssignableFrom(raw) || (raw.isPrimitive() && raw != char.class)) {
            return number(expect(value, Number.class, raw), raw);
        }
        if (raw.isEnum()) {
            String name = expect(value, String.class, raw);
            for (Object constant : raw.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(name)) {
                    return constant;
                }
            }
            throw new DatabaseException("Could not find enum value of " + raw.getName() + " for value \"" + name + "\"");
        }
        if (raw == Timestamp.class || raw == Date.class) {
            Timestamp timestamp = expect(value, Timestamp.class, raw);
            return raw == Date.class ? timestamp.toDate() : timestamp;
        }
        if (Map.class.isAssignableFrom(raw)) {
            // The Map's key type is not checked here, where Firebase refuses to read into Maps
            // whose key type is not String.
            Type valueType = typeArgument(type, 1);
            Map<?, ?> source = expect(value, Map.class, raw);
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : source.entrySet()) {
                map.put((String) entry.getKey(), convert(entry.getValue(), valueType));
            }
            return map;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Type itemType = typeArgument(type, 0);
            Collection<Object> items = Set.class.isAssignableFrom(raw) ? new HashSet<>() : new ArrayList<>();
            Collection<?> source = value instanceof Map ? ((Map<?, ?>) value).values() : expect(value, List.class, raw);
            for (Object item : source) {
                items.add(convert(item, itemType));
            }
            return items;
        }
        return toBean(expect(value, Map.class, raw), raw);
    }

    private static Object toBean(Map<?, ?> values, Class<?> type) {
        Object bean;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create an instance of " + type.getName(), e);
        }
        Map<String, Property> properties = properties(type);
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            Property property = properties.get(entry.getKey());
            // Values with no matching property are dropped silently here, where Firebase logs a
            // warning for each one unless the class is marked to ignore extra properties.
            if (property == null) {
                continue;
            }
            try {
                if (property.setter != null) {
                    Object converted = convert(entry.getValue(), property.setter.getGenericParameterTypes()[0]);
                    if (converted != null || !property.setter.getParameterTypes()[0].isPrimitive()) {
                        property.setter.invoke(bean, converted);
                    }
                } else if (property.field != null && !Modifier.isFinal(property.field.getModifiers())) {
                    Object converted = convert(entry.getValue(), property.field.getGenericType());
                    if (converted != null || !property.field.getType().isPrimitive()) {
                        property.field.set(bean, converted);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not set property " + entry.getKey() + " of " + type.getName(), e);
            }
        }
        return bean;
    }

    private static Map<String, Property> properties(Class<?> type) {
        Map<String, Property> cached = PROPERTIES.get(type);
        if (cached != null) {
            return cached;
        }
        // Annotations on any field (Kotlin puts them on private backing fields) apply to the
        // getter and setter of the same name.
        Map<String, Field> declaredFields = new HashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                declaredFields.putIfAbsent(field.getName(), field);
            }
        }
        Map<String, Property> properties = new LinkedHashMap<>();
        Set<String> excluded = new HashSet<>();
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                add(properties, excluded, field.getName(), field, field).field = field;
            }
        }
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) {
                continue;
            }
            if (method.getParameterCount() == 0 && method.getReturnType() != void.class
                    && (name.startsWith("get") && name.length() > 3 || name.startsWith("is") && name.length() > 2)) {
                String raw = decapitalize(name.substring(name.startsWith("get") ? 3 : 2));
                add(properties, excluded, raw, method, declaredFields.get(raw)).getter = method;
            } else if (method.getParameterCount() == 1 && name.startsWith("set") && name.length() > 3) {
                String raw = decapitalize(name.substring(3));
                add(properties, excluded, raw, method, declaredFields.get(raw)).setter = method;
            }
        }
        properties.keySet().removeAll(excluded);
        PROPERTIES.put(type, properties);
        return properties;
    }

    private static Property add(Map<String, Property> properties, Set<String> excluded, String raw,
                                java.lang.reflect.AnnotatedElement member, Field backingField) {
        Annotation propertyName = annotation(member, "PropertyName");
        if (propertyName == null && backingField != null) {
            propertyName = annotation(backingField, "PropertyName");
        }
        String name = raw;
        if (propertyName != null) {
            try {
                name = (String) propertyName.annotationType().getMethod("value").invoke(propertyName);
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Unreadable PropertyName on " + member, e);
            }
        }
        if (annotation(member, "Exclude") != null || backingField != null && annotation(backingField, "Exclude") != null) {
            excluded.add(name);
        }
        Property property = properties.computeIfAbsent(name, key -> new Property());
        if (annotation(member, "ServerTimestamp") != null
                || backingField != null && annotation(backingField, "ServerTimestamp") != null) {
            property.serverTimestamp = true;
        }
        return property;
    }

    private static Annotation annotation(java.lang.reflect.AnnotatedElement element, String simpleName) {
        for (Annotation annotation : element.getAnnotations()) {
            if (annotation.annotationType().getSimpleName().equals(simpleName)) {
                return annotation;
            }
        }
        return null;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static Object number(Number number, Class<?> type) {
        if (type == Double.class || type == double.class || type == Number.class) {
            return number.doubleValue();
        }
        if (type == Float.class || type == float.class) {
            return number.floatValue();
        }
        if (number instanceof Double && number.doubleValue() != Math.rint(number.doubleValue())) {
            throw new DatabaseException("Failed to convert a value of type java.lang.Double to " + type.getName() + ": " + number);
        }
        if (type == Long.class || type == long.class) {
            return number.longValue();
        }
        // Values beyond the int range wrap through intValue here, so 4294967297 becomes 1, where
        // Firebase throws a DatabaseException for a value out of the 32-bit integer range.
        if (type == Integer.class || type == int.class) {
            return number.intValue();
        }
        if (type == Short.class || type == short.class) {
            return number.shortValue();
        }
        if (type == Byte.class || type == byte.class) {
            return number.byteValue();
        }
        throw new DatabaseException("Unsupported number type " + type.getName());
    }

    private static <T> T expect(Object value, Class<T> expected, Class<?> target) {
        if (!expected.isInstance(value)) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                    + " to " + target.getName());
        }
        return expected.cast(value);
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        // A wildcard reads as its upper bound in this stub, where Firebase throws because it does
        // not support generic wildcard types.
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return rawClass(((TypeVariable<?>) type).getBounds()[0]);
        }
        if (type instanceof GenericArrayType) {
            throw new DatabaseException("Arrays are not supported, use Lists: " + type);
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        return Object.class;
    }

    private static final class Property {
        Method getter;
        Method setter;
        Field field;
        boolean serverTimestamp;
    }
}
