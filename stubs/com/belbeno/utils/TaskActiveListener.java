// Stand-in for the ad SDK's task-reward callback.
package com.belbeno.utils;

import android.content.Context;

public interface TaskActiveListener {
    void onReward(Context context, int reward);
}
