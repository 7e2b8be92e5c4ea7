/*
 * Tests whether a URL matches a pattern that has been split into scheme, host, path and fragment
 * parts. matchesUrl parses the string into a java.net.URI, and matchesUri then checks scheme,
 * host, path and fragment in that order. It stops at the first part that fails and logs it. The
 * fragment pattern also changes how the path is compared, so matchPath and the fragment check
 * depend on each other.
 */
package com.bratetia.module.common.impl.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bratetia.library.logger.DGLog;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public class UrlMatcher {
    /**
     * The raw pattern text. Only the exact value "*" affects matching; any other value is used
     * only in logs and toString.
     */
    private String urlPattern;

    private final String scheme;
    private final String host;
    private final String path;
    private final String fragment;
    /**
     * When true, scheme and host are lowercased before comparing. Path and fragment are always
     * compared case-sensitively.
     */
    private final boolean ignoreCase;
    /**
     * Read by matchPath, matchesUri and the priority ranking in UrlMatcherUtils. Nothing in this
     * class assigns it after its initial value of true.
     */
    private boolean checkFragment = true;
    private boolean logEnabled = true;

    /**
     * Defaults to case-insensitive scheme and host matching.
     */
    public UrlMatcher(String urlPattern, String scheme, String host, String path, String fragment) {
        this(urlPattern, scheme, host, path, fragment, true);
    }

    public UrlMatcher(
            String urlPattern,
            String scheme,
            String host,
            String path,
            String fragment,
            boolean ignoreCase) {
        this.urlPattern = urlPattern;
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.fragment = fragment;
        this.ignoreCase = ignoreCase;
    }

    private void logDebug(String format, Object... args) {
        if (logEnabled) {
            DGLog.d("url matcher " + format + "\n", args);
        }
    }

    private boolean isIpAddress(String host) {
        return isIpv4(host) || isIpv6(host);
    }

    /**
     * Checks only for four dot-separated digit groups, so a group such as 999 is still accepted.
     */
    private boolean isIpv4(String input) {
        return input.matches("\\d+\\.\\d+\\.\\d+\\.\\d+");
    }

    private boolean isIpv6(String input) {
        // Expects the bracketed form, e.g. "[::1]", which is how java.net.URI returns an IPv6
        // host.
        return input.matches("\\[[0-9a-fA-F:]+\\]");
    }

    public String getFragment() {
        return fragment;
    }

    /**
     * An empty pattern or "*" accepts anything, even null. A trailing "*" makes it a prefix match,
     * so "ab*" accepts both "ab" and "abc". Any other pattern needs exact equality, so a null str
     * fails.
     */
    public boolean matchWildcard(String pattern, String str) {
        if (TextUtils.isEmpty(pattern) || "*".equals(pattern)) return true;
        if (str != null && pattern.endsWith("*")) {
            String pre = pattern.substring(0, pattern.length() - 1);
            return str.startsWith(pre) || TextUtils.equals(pre, str);
        } else {
            return pattern.equals(str);
        }
    }

    public boolean matchPath(String pathPattern, String path, String fragmentPattern) {
        if (pathPattern == null) {
            pathPattern = "";
        }
        if (path == null) {
            path = "";
        }
        // A concrete fragment pattern (not null, not "*") makes the path compare exactly, with no
        // wildcards and no slash trimming. For example, path pattern "/a" with fragment "x"
        // rejects "/a/".
        if (fragmentPattern != null
                && !TextUtils.equals("*", fragmentPattern)
                && checkFragment) {
            return TextUtils.equals(pathPattern, path);
        } else {
            if (TextUtils.isEmpty(fragmentPattern) || !checkFragment) {
                if (TextUtils.equals("*", pathPattern)
                        || TextUtils.equals("/*", pathPattern)) {
                    return true;
                }
                if (pathPattern.endsWith("/")) {
                    pathPattern =
                            pathPattern.substring(
                                    0, pathPattern.length() - 1);
                }
                if (path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }
            }
            if (pathPattern.endsWith("/*")) {
                String pre = pathPattern.substring(0, pathPattern.length() - 2);
                return (TextUtils.equals(path, pre))
                        || (path.startsWith(pre) && path.substring(pre.length()).startsWith("/"));
            } else if (pathPattern.endsWith("*")) {
                String pre = pathPattern.substring(0, pathPattern.length() - 1);
                return path.startsWith(pre) || TextUtils.equals(path, pre);
            } else {
                return TextUtils.equals(pathPattern, path);
            }
        }
    }

    public boolean matchesUri(URI url) {
        // Only the exact pattern "*" skips every part check.
        if (TextUtils.equals("*", urlPattern)) {
            return true;
        }
        String scheme = url.getScheme();
        String host = url.getHost();
        String urlString = url.toString();
        if (!matchScheme(this.scheme, scheme)) {
            logDebug(
                    "pattern:%s, schemePattern:%s, url:%s, scheme:%s result is false%n",
                    urlPattern, this.scheme, urlString, url.getScheme());
            return false;
        }
        if (!matchHost(this.host, host)) {
            logDebug(
                    "pattern:%s, hostPattern:%s, url:%s, host:%s result is false%n",
                    urlPattern, this.host, urlString, url.getHost());
            return false;
        }
        // The fragment pattern is passed along so that matchPath can choose between exact and
        // wildcard path rules.
        if (!matchPath(path, url.getPath(), fragment)) {
            logDebug(
                    "pattern:%s, pathPattern:%s, url:%s, path:%s result is false%n",
                    urlPattern, path, urlString, url.getPath());
            return false;
        }
        // A null or empty fragment pattern accepts any fragment, including a URL with no fragment
        // at all.
        if (checkFragment) {
            boolean matches = matchWildcard(fragment, url.getFragment());
            if (!matches) {
                logDebug(
                        "pattern:%s,fragmentPattern:%s, url:%s, fragment:%s result is false%n",
                        urlPattern, fragment, urlString, url.getFragment());
            }
            return matches;
        } else {
            return true;
        }
    }

    public String getHost() {
        return host;
    }

    /**
     * A null pattern or a null host never matches, so URIs without a host, such as "mailto:x",
     * always fail here.
     */
    public boolean matchHost(String hostPattern, String host) {
        if (hostPattern == null || host == null) {
            return false;
        }

        // Lowercasing happens before the "*" and IP checks and uses the root locale, so the result
        // does not depend on the device language.
        if (ignoreCase) {
            hostPattern = hostPattern.toLowerCase(Locale.ROOT);
            host = host.toLowerCase(Locale.ROOT);
        }

        if (hostPattern.equals("*")) {
            return true;
        }

        // IPv4 or IPv6
        if (isIpAddress(hostPattern)) {
            return TextUtils.equals(hostPattern, host);
        }

        // 子域名匹配
        if (hostPattern.startsWith("*.") && hostPattern.length() > 2) {
            // For example, "*.a.com" accepts "a.com" and "x.a.com" but not "xa.com".
            String base = hostPattern.substring(2);
            return host.endsWith("." + base) || host.equals(base);
        }

        // 后缀匹配
        if (hostPattern.startsWith("*")) {
            // For example, "*a.com" is a plain suffix, so it accepts "xa.com" as well as
            // "x.a.com".
            return host.endsWith(hostPattern.substring(1));
        }

        // 普通字符串匹配
        String cleanPattern =
                hostPattern.startsWith(".") ? hostPattern.substring(1) : hostPattern;
        // One leading dot is dropped, so ".a.com" matches only "a.com" exactly.
        return cleanPattern.equals(host);
    }

    public String getPath() {
        return path;
    }

    public boolean matchScheme(String schemePattern, String scheme) {
        // A null or empty scheme pattern accepts only "http" and "https", compared
        // case-sensitively.
        if (schemePattern == null || schemePattern.isEmpty()) {
            return "http".equals(scheme) || "https".equals(scheme);
        }

        if ("*".equals(schemePattern)) {
            return true;
        }

        // A null scheme skips lowercasing and then fails the equality check.
        if (ignoreCase && scheme != null) {
            schemePattern = schemePattern.toLowerCase();
            scheme = scheme.toLowerCase();
        }

        return schemePattern.equals(scheme);
    }

    public String getScheme() {
        return scheme;
    }

    /**
     * A string that does not parse as a URI is printed and treated as no match.
     */
    public boolean matchesUrl(String url) {
        try {
            URI uri = new URI(url);
            return matchesUri(uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isCheckFragment() {
        return checkFragment;
    }

    @Override
    @NonNull
    public String toString() {
        return "DGUrlMatcher{"
                + "urlPattern='"
                + urlPattern
                + '\''
                + ", scheme='"
                + scheme
                + '\''
                + ", host='"
                + host
                + '\''
                + ", path='"
                + path
                + '\''
                + ", fragment='"
                + fragment
                + '\''
                + ", ignoreSchemeHostCase="
                + ignoreCase
                + '}';
    }
}
