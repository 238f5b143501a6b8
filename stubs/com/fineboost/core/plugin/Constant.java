// Stand-in for the ad SDK's plugin settings: whether the age-policy dialog is still to be shown.
package com.fineboost.core.plugin;

public class Constant {
    public static boolean isShowAgePolicy = true;
}
