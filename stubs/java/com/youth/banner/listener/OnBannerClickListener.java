package com.youth.banner.listener;

/** Stand-in for com.youth.banner's click listener: the position is 1-based. */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
