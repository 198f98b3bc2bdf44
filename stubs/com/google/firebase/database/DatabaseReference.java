// Stand-in for Firebase Realtime Database: a path in the in-memory tree. A write replaces the
// value at its path and tells each listener whose data it changed; setValue's Task is Google's own.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class DatabaseReference {

    private static long lastPushKey;
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        // Keys are "-" and 15 digits, strictly rising, from the millisecond clock; Firebase's push
        // ids are 20-character time-plus-random strings.
        lastPushKey = Math.max(lastPushKey + 1, System.currentTimeMillis());
        return child(String.format("-%015d", lastPushKey));
    }

    /**
     * The tree is updated and matching listeners called before setValue returns; Firebase delivers
     * these events asynchronously.
     */
    public Task<Void> setValue(Object value) {
        database.root = write(database.root, 0, toData(value));
        for (Listener listener : new ArrayList<>(database.listeners)) {
            List<String> shorter = path.size() < listener.path.size() ? path : listener.path;
            if (shorter.equals(path.subList(0, shorter.size())) && shorter.equals(listener.path.subList(0, shorter.size()))) {
                listener.update();
            }
        }
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Listener(listener, null).update();
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        new Listener(null, listener).update();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        for (Listener added : new ArrayList<>(database.listeners)) {
            if (added.valueListener == listener && added.path.equals(path)) {
                database.listeners.remove(added);
            }
        }
    }

    private Object write(Object node, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = write(map.get(path.get(depth)), depth + 1, value);
        if (child == null) {
            map.remove(path.get(depth));
        } else {
            map.put(path.get(depth), child);
        }
        return map.isEmpty() ? null : map;
    }

    private Object read() {
        Object node = database.root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return value instanceof Double || value instanceof Float ? (Object) ((Number) value).doubleValue() : (Object) ((Number) value).longValue();
        }
        if (ServerValue.TIMESTAMP.equals(value)) {
            // Filled in from the device clock at write time; Firebase resolves TIMESTAMP on its
            // servers.
            return System.currentTimeMillis();
        }
        Map<String, Object> fields = new TreeMap<>();
        try {
            if (value instanceof Map) {
                fields.putAll((Map<String, Object>) value);
            } else {
                for (Method method : value.getClass().getMethods()) {
                    if (method.getName().startsWith("get") && method.getParameterTypes().length == 0 && method.getDeclaringClass() != Object.class) {
                        String name = method.getName().substring(3);
                        fields.put(Character.toLowerCase(name.charAt(0)) + name.substring(1), method.invoke(value));
                    }
                }
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        fields.put(field.getName(), field.get(value));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot write " + value.getClass().getName() + ": " + e);
        }
        TreeMap<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            Object data = toData(entry.getValue());
            if (data != null) {
                map.put(entry.getKey(), data);
            }
        }
        return map.isEmpty() ? null : map;
    }

    class Listener {
        final List<String> path = DatabaseReference.this.path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final Set<String> children = new HashSet<>();
        boolean told;
        Object last;

        Listener(ValueEventListener valueListener, ChildEventListener childListener) {
            this.valueListener = valueListener;
            this.childListener = childListener;
            database.listeners.add(this);
        }

        void update() {
            Object now = read();
            if (valueListener != null) {
                if (!told || !Objects.equals(last, now)) {
                    told = true;
                    last = now;
                    valueListener.onDataChange(new DataSnapshot(now));
                }
            } else if (now instanceof Map) {
                String previous = null;
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) now).entrySet()) {
                    if (children.add((String) entry.getKey())) {
                        childListener.onChildAdded(new DataSnapshot(entry.getValue()), previous);
                    }
                    previous = (String) entry.getKey();
                }
            }
        }
    }
}
