/*
 * Stand-in for the MMKV library: a key-value store kept in memory and written to a properties file
 * per id under the app's files dir (files/mmkv/<id>.properties) on each encode.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    private static File rootDir;
    /** Loaded stores of the current root by id; initialize drops them, so old handles reload. */
    private static final Map<String, Properties> stores = new HashMap<>();

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    public static String initialize(Context context) {
        synchronized (stores) {
            rootDir = new File(context.getFilesDir(), "mmkv");
            rootDir.mkdirs();
            stores.clear();
            return rootDir.getAbsolutePath();
        }
    }

    /**
     * The mode is ignored here, so MULTI_PROCESS_MODE does not share values between processes as
     * MMKV does; each process caches its own copy and rewrites the whole file on encode.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("MMKV.initialize() must be called first");
        }
        return new MMKV(mmapID);
    }

    public boolean encode(String key, String value) {
        synchronized (stores) {
            Properties values = store();
            if (value == null) {
                values.remove(key);
            } else {
                values.setProperty(key, value);
            }
            try (OutputStream out = new FileOutputStream(file())) {
                values.store(out, null);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    public String decodeString(String key, String defaultValue) {
        synchronized (stores) {
            return store().getProperty(key, defaultValue);
        }
    }

    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    private File file() {
        return new File(rootDir, id + ".properties");
    }

    private Properties store() {
        Properties values = stores.get(id);
        if (values == null) {
            values = new Properties();
            File file = file();
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    values.load(in);
                } catch (IOException e) {
                    values.clear();
                }
            }
            stores.put(id, values);
        }
        return values;
    }
}
