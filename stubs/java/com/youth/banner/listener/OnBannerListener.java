// Stand-in for Banner 1.x's OnBannerListener (com.youth.banner): a tap on the banner's page at
// position (the index in the images list).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
