// Stand-in for the Banner library 1.4 API (com.youth.banner.listener.OnBannerClickListener),
// written from the app's calls; not the library's source. The position is 1-based.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
