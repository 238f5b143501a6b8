/*
 * Sets up the game's ad and analytics services and forwards activity events to them. onCreate
 * configures the SDKAgent service, sets the build version for GameAnalytics, then registers the
 * ironSource listeners before initialising ironSource and loading the first interstitial. The game
 * asks HadVideo or HadInterstitial before calling ShowVideo or ShowInterstitial. These use the
 * same placement names, and the listeners report a finished rewarded video back to mJPlatform. The
 * lifecycle methods must be called from the matching activity callbacks.
 */
package com.fenvirix.yummy.kitchen.fever.madness.gp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.belbeno.utils.ExitListener;
import com.belbeno.utils.SDKAgent;
import com.belbeno.utils.TaskActiveListener;
import com.gameanalytics.sdk.GameAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

class JSDK  {
    private SuperStarChef mSuperStarChef = null;

    JSDK(SuperStarChef activity) {
        mSuperStarChef  = activity;
    }

    void onCreate() {
        SDKAgent.setDebug(SuperStarChefApp.isDebug);
        SDKAgent.setCoinUnit("Coins");

        // The reward listener is set before SDKAgent.onCreate; rewards are only logged here.
        SDKAgent.setTaskActivedListener(new TaskActiveListener() {
            @Override
            public void onReward(Context context, int reward) {
                Log.d("Cooking", "ad onReward");
            }
        });

        SDKAgent.onCreate(mSuperStarChef);
        SDKAgent.exeActiveTaskReward();


        // If the package info cannot be read, the error is logged and setup continues without a
        // configured build version.
        try {
            String version = mSuperStarChef.getPackageManager().getPackageInfo(mSuperStarChef.getPackageName(), 0).versionName;
            GameAnalytics.configureBuild(version);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("GA", "设置游戏版本失败===>", e);
        }
        SDKAgent.setGameAnalytics(true);

        // Both listeners are registered before init so that no availability or load event is
        // missed.
        IronSource.setRewardedVideoListener(videoListener);
        IronSource.setInterstitialListener(interstitialListener);
        String appKey = "YOUR_IRONSOURCE_APP_KEY";
        IronSource.init(mSuperStarChef, appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        IntegrationHelper.validateIntegration(mSuperStarChef);
        IronSource.shouldTrackNetworkState(mSuperStarChef, true);

        IntegrationHelper.validateIntegration(mSuperStarChef);

        // Loads the first interstitial so HadInterstitial can return true before any ad has been
        // shown.
        IronSource.loadInterstitial();
    }



    /***
     * ironsource 视频广告 监听
     */
    private RewardedVideoListener videoListener = new RewardedVideoListener() {
        /**
         * 当视频广告关闭时触发
         */
        @Override
        public void onRewardedVideoAdClosed() {
            Log.d("Ironsource Video", "广告关闭===========>");
        }

        /**
         * 当有广告出现改变是调用
         * @param b
         */
        @Override
        public void onRewardedVideoAvailabilityChanged(boolean b) {
            Log.d("Ironsource Video", "广告可用性发生改变,是否有广告 ===========>  " + b);
        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        /**
         * 广告播放时触发
         */
        @Override
        public void onRewardedVideoAdStarted() {
            Log.d("Ironsource Video", "广告开始===========>");
        }

        /**
         * 广告播放结束时触发
         */
        @Override
        public void onRewardedVideoAdEnded() {
            Log.d("Ironsource Video", "广告结束===========>");
        }

        /**
         * 广告播放完成后触发（重要）
         * @param placement
         */
        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            Log.d("Ironsource Video", "广告播放完成===========>");
            // This is the only place a finished video is reported to the game; a closed, failed or
            // unfinished video never calls FinishWatchVideo.
            mSuperStarChef.mJPlatform.FinishWatchVideo(true);
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
            Log.d("Ironsource Video", "广告展示失败===========>  " + ironSourceError.getErrorMessage());
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
            Log.d("Ironsource Video", "广告点击===========> " + placement.getPlacementName());
        }
    };

    /**
     * ironsource 插屏广告监听
     */
    private InterstitialListener interstitialListener = new InterstitialListener() {
        @Override
        public void onInterstitialAdReady() {
            Log.d("Ironsource Interstitial", "插屏广告准备完毕===========> ");
        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            Log.d("Ironsource Interstitial", "插屏广告加载失败===========> " + ironSourceError.getErrorMessage());
        }

        @Override
        public void onInterstitialAdOpened() {
            Log.d("Ironsource Interstitial", "插屏广告填充完毕===========> ");
        }

        @Override
        public void onInterstitialAdClosed() {
            Log.d("Ironsource Interstitial", "插屏广告关闭===========> ");
            // A shown interstitial is used up, so a new one is loaded right away for the next
            // HadInterstitial check.
            IronSource.loadInterstitial();
        }

        @Override
        public void onInterstitialAdShowSucceeded() {
            Log.d("Ironsource Interstitial", "插屏广告展示成功===========> ");
        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            Log.d("Ironsource Interstitial", "插屏广告展示失败===========> " + ironSourceError.getErrorMessage());
        }

        @Override
        public void onInterstitialAdClicked() {
            Log.d("Ironsource Interstitial", "插屏广告点击===========> ");
        }
    };

    /**
     * Returns false when the DefaultRewardedVideo placement has hit its cap, even if a video is
     * loaded. Otherwise it returns whether a rewarded video is available.
     */
    public Boolean HadVideo() {

        Log.d("Ironsource Video", "视频广告是否达到上线 ===========>  " +  IronSource.isRewardedVideoPlacementCapped("DefaultRewardedVideo"));

        if(IronSource.isRewardedVideoPlacementCapped("DefaultRewardedVideo")){
            return false;
        } else {
            if(IronSource.isRewardedVideoAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the same rule as HadVideo: false when the DefaultInterstitial placement is capped,
     * otherwise whether an interstitial is ready.
     */
    public boolean HadInterstitial() {

        Log.d("Ironsource Interstitial", "插屏广告是否达到了上限 ===========>  " +  IronSource.isInterstitialPlacementCapped("DefaultInterstitial"));

        if(IronSource.isInterstitialPlacementCapped("DefaultInterstitial")){
            return false;
        } else {
            if(IronSource.isInterstitialReady()) {
                return true;
            }
        }
        return false;
    }

    public void ShowVideo() {
        // The placement name matches the one HadVideo checks, so the cap test applies to this
        // call.
        IronSource.showRewardedVideo("DefaultRewardedVideo");
    }

    public void ShowInterstitial() {
        IronSource.showInterstitial("DefaultInterstitial");
    }

    //onDestroy
    void onDestroy() {
        SDKAgent.onDestroy(mSuperStarChef);
    }

    //onResume
    void onResume() {
        SDKAgent.onResume(mSuperStarChef);
        // ironSource is told about resume and pause alongside SDKAgent, so these methods must
        // follow the activity lifecycle.
        IronSource.onResume(mSuperStarChef);
    }

    //onPause
    void onPause() {
        SDKAgent.onPause(mSuperStarChef);
        IronSource.onPause(mSuperStarChef);
    }

    //返回键退出游戏
    void onGameBackPressed() {
        // Shows the exit prompt. Confirming exits through SDKAgent, and declining leaves the game
        // running.
        SDKAgent.showExit(mSuperStarChef, new ExitListener() {
            @Override
            public void onExit() {
                SDKAgent.exit(mSuperStarChef);
            }

            @Override
            public void onNo() {

            }
        });

    }
}
