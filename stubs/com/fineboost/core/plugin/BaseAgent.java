// Stand-in for the ad SDK's plugin base: keeps the user's age for the ad networks.
package com.fineboost.core.plugin;

import android.util.Log;

public class BaseAgent {
    public static int age = -1;

    public static void setAge(int age) {
        BaseAgent.age = age;
        Log.d("BaseAgent", "age set: " + age);
    }
}
