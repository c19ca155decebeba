package com.youth.banner.listener;

/**
 * Stand-in for youth Banner's OnBannerListener (the library is not served here): told the 0-based
 * position of the tapped image.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
