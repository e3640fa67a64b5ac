/*
 * Its one value, CONTENT, is passed to AdBannerLoader.loadBanner to name the slot.
 */
package com.ixlerel.dev374815.app629252.ads;

/**
 * Where on a screen an ad banner goes.
 */
public enum AdPlacements {
    CONTENT
}
