/*
 * Callback contract that lets another component ask its host to display an ad.
 */
package com.downloader.statussaver.home;

public interface AdDisplayListener {
    void showAd();
}
