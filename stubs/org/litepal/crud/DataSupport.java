// Stand-in for LitePal 1.x's DataSupport (org.litepal.crud): the base of a stored model. save()
// inserts the model's non-static, non-transient fields of simple types (String, int, long, double,
// boolean and their boxes) as one row of a table named after the class, in LitePal's database.
// The table is created on first use with an "id" INTEGER PRIMARY KEY AUTOINCREMENT, and the new
// id is written back to the model's own "id" field when it has one.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {
    private static final String TAG = "DataSupport";

    /**
     * Inserts this model as a new row. Returns false, with the cause in the log, when it could not
     * be stored.
     */
    public synchronized boolean save() {
        try {
            List<Field> fields = columnFields();
            Field idField = null;
            StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(tableName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            ContentValues values = new ContentValues();
            for (Field field : fields) {
                if (field.getName().equalsIgnoreCase("id")) {
                    idField = field;
                    continue;
                }
                create.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
                putValue(values, field.getName(), field.get(this));
            }
            create.append(')');

            SQLiteDatabase db = LitePal.getDatabase();
            db.execSQL(create.toString());
            // "id" as the null column lets a model with no other column insert a row too.
            long id = db.insert(tableName(), "id", values);
            if (id == -1) {
                return false;
            }
            if (idField != null) {
                Class<?> type = idField.getType();
                if (type == int.class || type == Integer.class) {
                    idField.set(this, (int) id);
                } else if (type == long.class || type == Long.class) {
                    idField.set(this, id);
                }
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "save failed", e);
            return false;
        }
    }

    private String tableName() {
        return getClass().getSimpleName();
    }

    /**
     * Fields of the model's classes up to (not including) DataSupport, superclass fields first.
     */
    private List<Field> columnFields() {
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
            classes.add(0, c);
        }
        List<Field> result = new ArrayList<>();
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || columnType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        }
    }
}
