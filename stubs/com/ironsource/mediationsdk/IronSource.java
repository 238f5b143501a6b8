// Stand-in for the ironSource SDK: a plain ad service whose work and callbacks run on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;

public class IronSource {
    private static final String TAG = "IronSource";
    private static volatile RewardedVideoListener videoListener;
    private static volatile InterstitialListener interstitialListener;
    private static volatile boolean videoAvailable;
    private static volatile boolean interstitialReady;

    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        videoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.i(TAG, "init " + appKey + " " + Arrays.toString(adUnits));
        videoAvailable = false;
        interstitialReady = false;
        if (Arrays.asList(adUnits).contains(AD_UNIT.REWARDED_VIDEO)) {
            post(() -> {
                videoAvailable = true;
                Log.i(TAG, "rewarded video available");
                if (videoListener != null) {
                    videoListener.onRewardedVideoAvailabilityChanged(true);
                }
            });
        }
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        Log.i(TAG, "track network state: " + track);
    }

    /**
     * Loading always succeeds here, so onInterstitialAdLoadFailed is never called.
     */
    public static void loadInterstitial() {
        post(() -> {
            interstitialReady = true;
            Log.i(TAG, "interstitial ready");
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdReady();
            }
        });
    }

    /**
     * Placements are never capped in this stub, whereas ironSource reports true once a placement's
     * capping or pacing limit is reached.
     */
    public static boolean isRewardedVideoPlacementCapped(String placement) {
        return false;
    }

    public static boolean isRewardedVideoAvailable() {
        return videoAvailable;
    }

    public static boolean isInterstitialPlacementCapped(String placement) {
        return false;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * Availability stays true after a show here, so videos never run out, whereas ironSource
     * reports no availability until its next video has loaded.
     */
    public static void showRewardedVideo(String placement) {
        post(() -> {
            RewardedVideoListener listener = videoListener;
            Log.i(TAG, "rewarded video " + placement + (videoAvailable ? " shown" : " show failed: none available"));
            if (listener == null) {
                return;
            } else if (!videoAvailable) {
                listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show"));
            } else {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoAdStarted();
                listener.onRewardedVideoAdEnded();
                listener.onRewardedVideoAdRewarded(new Placement(placement));
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public static void showInterstitial(String placement) {
        post(() -> {
            InterstitialListener listener = interstitialListener;
            boolean ready = interstitialReady;
            interstitialReady = false;
            Log.i(TAG, "interstitial " + placement + (ready ? " shown" : " show failed: none ready"));
            if (listener == null) {
                return;
            } else if (!ready) {
                listener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
            } else {
                listener.onInterstitialAdOpened();
                listener.onInterstitialAdShowSucceeded();
                listener.onInterstitialAdClosed();
            }
        });
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }
}
