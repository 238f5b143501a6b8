// Stand-in for the redeem-code server: its codes (code=content) are the properties file named by -Dgamecode.file.
package com.fineboost.gamecode;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fineboost.gamecode.p.GC;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class YFGameCode {
    private static final String TAG = "YFGameCode";
    // Activated codes, as "<server file>\n<code>".
    private static final Set<String> used = new HashSet<>();

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    // The server's codes, or null when it can't be read.
    private static Properties server() {
        String file = System.getProperty("gamecode.file");
        Properties codes = new Properties();
        try {
            if (file == null) {
                throw new FileNotFoundException("gamecode.file is not set");
            }
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                codes.load(reader);
            }
            return codes;
        } catch (IOException e) {
            Log.w(TAG, "server unavailable: " + e);
            return null;
        }
    }

    public static synchronized void queryDefault(String[] cdkeys, GCQueryListener listener) {
        Properties codes = server();
        if (codes == null) {
            post(() -> listener.onFailed(1000, "server unavailable"));
            return;
        }
        List<GC.GameCode> found = new ArrayList<>();
        for (String cdkey : cdkeys) {
            if (codes.getProperty(cdkey) != null) {
                found.add(new GC.GameCode(cdkey, codes.getProperty(cdkey)));
            }
        }
        Log.i(TAG, "query " + Arrays.toString(cdkeys) + ": " + found.size() + " known");
        post(() -> listener.onCompleted(found));
    }

    // Error codes: 1000 server unavailable, 1001 unknown code, 1002 already used.
    public static synchronized void activate(String userId, String cdkey, GCActivateListener listener) {
        Properties codes = server();
        boolean known = codes != null && codes.getProperty(cdkey) != null;
        if (known && used.add(System.getProperty("gamecode.file") + "\n" + cdkey)) {
            Log.i(TAG, "activated " + cdkey + " for user '" + userId + "'");
            post(() -> listener.onCompleted(cdkey));
            return;
        }
        int errcode = codes == null ? 1000 : known ? 1002 : 1001;
        String errmsg = codes == null ? "server unavailable" : known ? "already used" : "unknown code";
        Log.w(TAG, "activation of " + cdkey + " failed: " + errcode + " " + errmsg);
        post(() -> listener.onError(cdkey, errcode, errmsg));
    }
}
