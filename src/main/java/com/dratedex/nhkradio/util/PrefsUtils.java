/*
 * Reads and writes single values in a named SharedPreferences file in private mode, using App's
 * context. On writes the runtime type of the value picks the typed putter, and on reads the type
 * of the default picks the getter. A key should therefore be read with a default of the same type
 * it was written with. Writes go through a nested helper that calls apply() by reflection when the
 * editor has it and falls back to commit() otherwise.
 */
package com.dratedex.nhkradio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratedex.nhkradio.App;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class PrefsUtils {

    public static void putPreference(String fileName, String key, Object value) {
        Context context = App.getContext();
        // A null value writes nothing, so this method cannot clear a key.
        if (value != null) {
            SharedPreferences prefs = context.getSharedPreferences(fileName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                // Any other type, such as a Double, is stored as its toString() text and must be
                // read back with a String default.
                editor.putString(key, value.toString());
            }
            PrefsEditorCompat.applyEditor(editor);
        }
    }


    public static Object getPreference(String fileName, String key, Object def) {
        Context context = App.getContext();
        SharedPreferences prefs = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);

        if (def instanceof String) {
            return prefs.getString(key, (String) def);
        } else if (def instanceof Integer) {
            return prefs.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return prefs.getFloat(key, (Float) def);
        } else if (def instanceof Long) {
            return prefs.getLong(key, (Long) def);
        } else {
            // A null default also lands here, and null is returned when the key is absent.
            return prefs.getString(key, (String) def);
        }
    }

    /**
     * SharedPreferencesCompat.apply
     */
    private static final class PrefsEditorCompat {
        /**
         * Looked up once, when the nested class is first used; null means the editor has no
         * apply() method.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {}
            // Reached when apply() is missing or its reflective call threw; commit() writes
            // synchronously.
            editor.commit();
        }
    }
}
