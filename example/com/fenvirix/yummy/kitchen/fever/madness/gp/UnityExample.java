package com.fenvirix.yummy.kitchen.fever.madness.gp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Plays Unity's part: the game starts as Android would start it, then the JPlatform static
 * methods named in -Dcalls ("Name arg arg;Name ...") are called as Unity's scripts call them.
 * The log is printed, so each UnitySendMessage back to Unity shows (tag Unity).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(SuperStarChef.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> JPlatform." + call.trim());
            Object result = invoke(words);
            shadowOf(Looper.getMainLooper()).idle();
            if (result != null) {
                System.out.println("< " + result);
            }
        }
    }

    private static Object invoke(String[] words) throws Exception {
        for (Method method : JPlatform.class.getMethods()) {
            if (method.getName().equals(words[0]) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == words.length - 1) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < args.length; i++) {
                    String word = words[i + 1];
                    args[i] = types[i] == boolean.class ? Boolean.parseBoolean(word)
                            : types[i] == int.class ? Integer.parseInt(word)
                            : types[i] == float.class ? Float.parseFloat(word)
                            : types[i] == double.class ? Double.parseDouble(word)
                            : word;
                }
                return method.invoke(null, args);
            }
        }
        throw new IllegalArgumentException("no JPlatform." + words[0] + " taking " + (words.length - 1) + " arguments");
    }
}
