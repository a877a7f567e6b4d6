/*
 * Ad settings from the startup configuration, with defaults that leave every ad format off. Each
 * per-format check requires three things at once: the format's enabled flag, a non-empty unit id
 * for that format, and a non-empty app id. isEnabled is true when any one format passes.
 */
package com.belnotia.app.serversync;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class StartupAdmob {

    @SerializedName("app_id")
    public String appId = "";

    @SerializedName("ad_unit_banner")
    public String adUnitBanner = "";

    @SerializedName("ad_unit_video")
    public String adUnitVideo = "";

    @SerializedName("ad_unit_interstitial")
    public String adUnitInterstitial = "";

    @SerializedName("ad_unit_native")
    public String adUnitNative = "";

    @SerializedName("enabled_banner")
    public boolean enabledBanner = false;

    @SerializedName("enabled_detail_banner")
    public boolean enabledDetailBanner = false;

    @SerializedName("enabled_detail_top_banner")
    public boolean enabledDetailTopBanner = false;

    @SerializedName("enabled_play_banner")
    public boolean enabledPlayBanner = false;

    @SerializedName("enabled_video")
    public boolean enabledVideo = false;

    @SerializedName("enabled_interstitial")
    public boolean enabledInterstitial = false;

    @SerializedName("enabled_native")
    public boolean enabledNative = false;

    /**
     * The hint, coin and period values below are plain settings for callers; none of the checks in
     * this class consult them.
     */
    @SerializedName("banner_hint")
    public String bannerHint = "";

    @SerializedName("banner_hint_interval")
    public int bannerHintInterval = 0;

    @SerializedName("coin_per_reward")
    public int coinPerReward = 30;

    @SerializedName("coin_per_click")
    public int coinPerClick = 4;

    @SerializedName("period_for_interstitial")
    public int periodInterstitial = 1;

    @SerializedName("period_for_native")
    public int periodNative = 5;

    /**
     * An empty appId turns every format off at once, since each check below requires it.
     */
    public boolean isEnabled() {
        return isBannerEnabled() || isVideoEnabled() || isInterstitialEnabled() || isNativeEnabled();
    }

    public boolean isVideoEnabled() {
        // TextUtils.isEmpty treats null and "" alike, so a unit id of either value fails this
        // check.
        if (enabledVideo && !TextUtils.isEmpty(adUnitVideo) && !TextUtils.isEmpty(appId))
            return true;

        return false;
    }

    public boolean isBannerEnabled() {
        if (enabledBanner && !TextUtils.isEmpty(adUnitBanner) && !TextUtils.isEmpty(appId))
            return true;

        return false;
    }

    public boolean isInterstitialEnabled() {
        if (enabledInterstitial && !TextUtils.isEmpty(adUnitInterstitial) && !TextUtils.isEmpty(appId))
            return true;

        return false;
    }

    public boolean isNativeEnabled() {
        if (enabledNative && !TextUtils.isEmpty(adUnitNative) && !TextUtils.isEmpty(appId))
            return true;

        return false;
    }
}
