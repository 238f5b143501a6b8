// Stand-in for Firebase Remote Config: the console is the properties file named by -Dremoteconfig.file.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The interval is only logged, and unlike Firebase, fetchAndActivate here reads the file on
     * every call however soon it follows the last.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        Log.i(TAG, "minimum fetch interval: " + settings.minimumFetchIntervalInSeconds + " s");
        return Task.forResult(null);
    }

    // The result is true when the fetched values differ from the active ones.
    public synchronized Task<Boolean> fetchAndActivate() {
        Properties console = new Properties();
        try {
            String path = System.getProperty("remoteconfig.file");
            if (path == null) {
                throw new IOException("remoteconfig.file is not set");
            }
            try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
                console.load(reader);
            }
        } catch (IOException e) {
            Log.w(TAG, "fetch failed: " + e);
            return Task.forException(e);
        }
        boolean changed = !console.equals(active);
        active = console;
        Log.i(TAG, "fetched and activated: " + new TreeMap<>(console));
        return Task.forResult(changed);
    }

    /**
     * Only fetched values are listed here, with no in-app defaults merged in as Firebase does.
     */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new TreeMap<>();
        for (String key : active.stringPropertyNames()) {
            all.put(key, new FirebaseRemoteConfigValue(active.getProperty(key)));
        }
        return all;
    }
}
