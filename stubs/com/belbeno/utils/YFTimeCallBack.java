// Stand-in for the ad SDK's time-service callback.
package com.belbeno.utils;

public interface YFTimeCallBack {
    void onSuccess(String time);

    void onFail(int code, String message);
}
