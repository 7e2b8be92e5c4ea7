/*
 * Turns pattern strings into UrlMatcher objects and tests a URL against a list of them. parse
 * splits each pattern with android.net.Uri. parseAll drops patterns that fail to parse and sorts
 * the rest by how broad their wildcards are. matchAny returns true at the first matcher that
 * accepts the URL. matchPatterns parses and sorts the pattern list again on every call.
 */
package com.bratetia.module.common.impl.config;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UrlMatcherUtils {
    /**
     * Ranks a matcher by its broadest wildcard part: 4 for a "*" scheme; 3 for a host that is "*"
     * or starts with "*"; 2 for a wildcard path whose fragment is null or "*" (0 for other
     * fragments); 1 for an unrestricted fragment; otherwise 0. A null matcher ranks 0.
     */
    private static int matchPriority(UrlMatcher matcher) {
        if (matcher == null) {
            return 0;
        }
        if (TextUtils.equals(matcher.getScheme(), "*")) {
            return 4;
        }
        if (TextUtils.equals(matcher.getHost(), "*")
                || (matcher.getHost() != null && matcher.getHost().startsWith("*"))) {
            return 3;
        }
        if (TextUtils.equals(matcher.getPath(), "*")
                || (matcher.getPath() != null && matcher.getPath().endsWith("*"))) {
            return (matcher.isCheckFragment()
                    && (matcher.getFragment() == null || TextUtils.equals(matcher.getFragment(), "*"))
                    ? 2 : 0);
        }
        if ((matcher.isCheckFragment() && matcher.getFragment() == null)
                || TextUtils.equals(matcher.getFragment(), "*")) {
            return 1;
        }
        return 0;
    }

    private static int comparePriority(UrlMatcher m1, UrlMatcher m2) {
        int p1 = matchPriority(m1);
        int p2 = matchPriority(m2);
        // The arguments are swapped so that higher ranks sort first. Collections.sort is stable,
        // so matchers of equal rank keep their input order.
        return Integer.compare(p2, p1);
    }

    public static UrlMatcher parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // 针对*匹配所有链接
        if ("*".equals(text)) {
            // Handled before Uri parsing. A urlPattern of "*" makes matchesUri accept every URL.
            return new UrlMatcher(text, "*", "*", "*", "*");
        }

        boolean hasScheme = text.contains("://");
        // The placeholder scheme lets Uri split host, path and fragment. The matcher then gets a
        // null scheme, which matchScheme treats as http or https only.
        String urlStr = hasScheme ? text : "temp://" + text;
        try {
            Uri uri = Uri.parse(urlStr);
            String path = uri.getPath();
            String fragment = uri.getFragment();
            String host = uri.getHost() == null ? "" : uri.getHost();

            // 处理host形如 www.google.com*的全通配情况
            if (TextUtils.isEmpty(path)
                    && TextUtils.isEmpty(fragment)
                    && host.endsWith("*")
                    && !TextUtils.equals("*", host)) {
                // For example, "a.com*" becomes host "a.com" with path and fragment "*". Because
                // matchHost has no trailing-wildcard rule, the host must then equal "a.com",
                // ignoring case.
                host = host.substring(0, host.length() - 1);
                fragment = "*";
                path = "*";
            }

            if (hasScheme) {
                return new UrlMatcher(text, uri.getScheme(), host, path, fragment);
            } else {
                return new UrlMatcher(text, null, host, path, fragment);
            }
        } catch (Exception e) {
            // Any parse exception is printed and the method returns null, which parseAll skips.
            e.printStackTrace();
        }
        return null;
    }

    public static List<UrlMatcher> parseAll(List<String> patterns) {
        List<UrlMatcher> matcherList = new ArrayList<>();
        if (patterns != null && !patterns.isEmpty()) {
            for (String pattern : patterns) {
                UrlMatcher matcher = parse(pattern);
                if (matcher != null) {
                    matcherList.add(matcher);
                }
            }
        }
        // The list is sorted so that broader patterns are tried first in matchAny.
        Collections.sort(matcherList, (m1, m2) -> {
            return comparePriority(m1, m2);
        });
        return matcherList;
    }

    public static boolean matchPatterns(List<String> patterns, String targetUrl) {
        List<UrlMatcher> uris = parseAll(patterns);
        return matchAny(uris, targetUrl);
    }

    public static boolean matchAny(List<UrlMatcher> uris, String url) {
        // A null or empty list, or an empty URL, is never a match.
        if (uris == null || uris.isEmpty() || TextUtils.isEmpty(url)) {
            return false;
        }

        for (UrlMatcher matcher : uris) {
            if (matcher.matchesUrl(url)) {
                return true;
            }
        }
        return false;
    }
}
