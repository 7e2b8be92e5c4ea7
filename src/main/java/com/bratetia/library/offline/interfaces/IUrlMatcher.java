package com.bratetia.library.offline.interfaces;

/**
 * Maps a URL to a string result. Factory supplies one offline matcher and one online matcher.
 */
public interface IUrlMatcher {
    String match(String url);

    public interface Factory {
        IUrlMatcher offlineUrlMatcher();

        IUrlMatcher onlineUrlMatcher();
    }

}
