package com.youth.banner.a;

/**
 * Stand-in for youth Banner's OnBannerListener (the library is not served here), under the letters
 * the app calls: a(int) is OnBannerClick, given the 0-based position of the tapped image.
 */
public interface b {

    void a(int position);
}
