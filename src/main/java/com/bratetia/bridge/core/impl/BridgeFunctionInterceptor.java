/*
 * Decides whether a JavaScript bridge call should be blocked, based on the URL of the page that
 * made it; intercept returns true to block and false to allow. The page URL is checked against
 * privileged rules first (a match allows), then against the private function names (a listed name
 * blocks), then against each per-API rule's blacklist (a match blocks) and whitelist (no match
 * blocks). Rule strings are parsed by JSFuncInterceptRule.parseRule into RuleInfo host and path
 * patterns. Patterns with the same host and path are merged, keeping the broader match kind, and
 * the lists are sorted with RuleInfoComparator. matchesAnyRule is the one matcher that every check
 * shares.
 */
package com.bratetia.bridge.core.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.core.interfaces.IJSFunctionInterceptor;
import com.bratetia.bridge.core.utils.BLog;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public class BridgeFunctionInterceptor implements IJSFunctionInterceptor {
    private static final String logTag = BridgeFunctionInterceptor.class.getSimpleName();
    /**
     * Per-API rules, read in list order by intercept and replaced as a whole by
     * setInterceptRuleList.
     */
    private final List<JSFuncInterceptRule> interceptRules = new ArrayList<>();
    /**
     * Pages that match any of these patterns skip every other check, including the private
     * function names.
     */
    private final List<RuleInfo> privilegedRules = new ArrayList<>();
    /**
     * API names that are blocked for every page that is not privileged; kept unique and non-empty
     * by addPrivateFunctions.
     */
    private final List<String> privateFunctions = new ArrayList<>();

    /**
     * Returns true at the first rule that matches both host and path; the path is only tested once
     * the host matches. For example, host rule "example.com" as CHILD matches "example.com" and
     * "a.example.com" but not "badexample.com", which TEXT (a plain suffix test) would match.
     */
    private boolean matchesAnyRule(@NonNull Uri uri, List<RuleInfo> rules) {
        if (rules == null || rules.isEmpty()) {
            return false;
        }

        boolean result = false;
        String host = uri.getHost();
        String path = uri.getPath();
        for (RuleInfo info : rules) {
            //hostRule匹配
            String hostRule = info.getHostRule();
            int hostWhich = info.getHostWhich();
            boolean hostMatch = false;
            // A hostWhich outside the four constants leaves hostMatch false, so that rule never
            // matches.
            switch (hostWhich) {
                case RuleInfo.EXACT:
                    hostMatch = TextUtils.equals(host, hostRule);
                    break;
                case RuleInfo.CHILD:
                    hostMatch = TextUtils.equals(host, hostRule) || (host != null && host.endsWith("." + hostRule));
                    break;
                case RuleInfo.TEXT:
                    hostMatch = host != null && host.endsWith(hostRule);
                    break;
                case RuleInfo.REST:
                    hostMatch = true;
                    break;
            }
            if (!hostMatch) {
                continue;
            }
            //pathRule匹配
            String pathRule = info.getPathRule();
            int pathWhich = info.getPathWhich();
            boolean pathMatch = false;
            switch (pathWhich) {
                case RuleInfo.EXACT:
                    // The trailing slash is ignored here, so the empty path rule made from
                    // "example.com" matches both "" and "/".
                    pathMatch = TextUtils.equals(path, pathRule) || TextUtils.equals(path, pathRule + "/");
                    break;
                case RuleInfo.CHILD:
                    // The "/" boundary stops rule "/a" from matching "/ab"; it matches "/a" and
                    // "/a/b".
                    pathMatch = TextUtils.equals(path, pathRule) || path.startsWith(pathRule + "/");
                    break;
                case RuleInfo.TEXT:
                    // A plain prefix test, so rule "/a" also matches "/ab".
                    pathMatch = path.startsWith(pathRule);
                    break;
                case RuleInfo.REST:
                    pathMatch = true;
                    break;
            }
            if (pathMatch) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Appends in the given order and skips empty names and names already present.
     */
    public void addPrivateFunctions(String... privateFunctions) {
        for (String privateFunction : privateFunctions) {
            if (!TextUtils.isEmpty(privateFunction) && !this.privateFunctions.contains(privateFunction)) {
                this.privateFunctions.add(privateFunction);
            }
        }
    }

    @Override
    public synchronized boolean intercept(@NonNull IBridgeSource source, @NonNull String apiName, @NonNull JSONObject args) {
        // The environment controller picks the page URL, possibly the "__env_url" argument sent by
        // the caller instead of the source's own URL.
        String pageUrl = source.environmentController().getOverrodeSourcePageUrl(source, args.optString("__env_url"));
        BLog.d(logTag, "function[" + apiName + "] page url: " + pageUrl);
        // With no page URL there is nothing to match, so the call is allowed.
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }

        BLog.d(logTag, "privileged:" + privilegedRules + " api rule:" + interceptRules);

        Uri uri = Uri.parse(pageUrl);

        // Privileged pages are checked before the private function names, so they can call private
        // APIs.
        if (!privilegedRules.isEmpty()) {
            if (matchesAnyRule(uri, privilegedRules)) {
                BLog.d(logTag, "[" + apiName + "] has privileged");
                return false;
            }
        }

        if (privateFunctions.contains(apiName)) {
            BLog.d(logTag, "[" + apiName + "] is a private api");
            return true;
        }

        // Several rules may list the same API; any one of them can block, and the call is allowed
        // only if none does.
        for (JSFuncInterceptRule rule : interceptRules) {
            // 函数没有匹配到
            if (!rule.getApiList().contains(apiName)) {
                continue;
            }

            // 检测是否在黑名单
            boolean inBlackList = false;
            // 黑名单为空时不判断
            if (!rule.getBlacklist().isEmpty()) {
                // The blacklist is checked before the whitelist, so a URL that matches both is
                // blocked.
                inBlackList = matchesAnyRule(uri, rule.getBlacklist());
            }
            // 函数在黑名单
            if (inBlackList) {
                BLog.d(logTag, "[" + apiName + "] is in blacklist");
                return true;
            }

            //白名单为空时不判断
            if (!rule.getWhitelist().isEmpty()) {
                // 当前函数不在白名单
                if (!matchesAnyRule(uri, rule.getWhitelist())) {
                    // Only a non-empty whitelist blocks here; an empty one lets the loop go on to
                    // the next rule.
                    BLog.d(logTag, "[" + apiName + "] is not in whitelist");
                    return true;
                }
            }
        }

        BLog.d(logTag, "[" + apiName + "] passed");
        // Reached when no rule lists the API or every listing rule let it through.
        return false;
    }

    /**
     * Replaces all rules at once; a null list throws NullPointerException from addAll after the
     * old rules are already cleared.
     */
    public void setInterceptRuleList(List<JSFuncInterceptRule> list) {
        this.interceptRules.clear();
        this.interceptRules.addAll(list);
    }

    /**
     * Replaces the names, with the same empty and duplicate filtering as addPrivateFunctions.
     */
    public void setPrivateFunctions(String... privateFunctions) {
        this.privateFunctions.clear();
        addPrivateFunctions(privateFunctions);
    }

    /**
     * A null or empty list leaves no privileged rules. Strings that parseRule rejects are skipped.
     * Patterns with equal host and path are merged by keeping the larger of each match kind, so
     * "example.com" plus "example.com*" keep a single entry with a REST path.
     */
    public void setPrivilegedList(List<String> list) {
        privilegedRules.clear();
        if (list == null || list.isEmpty()) {
            return;
        }

        List<RuleInfo> tList = new ArrayList<>();

        for (String s : list) {
            RuleInfo ruleInfo = JSFuncInterceptRule.parseRule(s);
            if (ruleInfo == null) {
                continue;
            }

            int index = tList.indexOf(ruleInfo);
            if (index >= 0) {
                RuleInfo rule = tList.get(index);
                rule.setPathWhich(Math.max(ruleInfo.getPathWhich(), rule.getPathWhich()));
                rule.setHostWhich(Math.max(ruleInfo.getHostWhich(), rule.getHostWhich()));
            } else {
                tList.add(ruleInfo);
            }
        }

        // Sorted the same way as each rule's whitelist and blacklist.
        Collections.sort(tList, new RuleInfoComparator());
        privilegedRules.addAll(tList);
    }

    /**
     * One API rule: the API names it covers, plus parsed whitelist and blacklist patterns, each
     * list de-duplicated and sorted at construction.
     */
    public static class JSFuncInterceptRule {
        protected final HashSet<String> mApiList = new HashSet<>();
        protected final List<RuleInfo> mWhitelist = new ArrayList<>();
        protected final List<RuleInfo> mBlacklist = new ArrayList<>();

        public JSFuncInterceptRule(List<String> apiList,
                                   List<String> whitelist,
                                   List<String> blacklist) {
            if (apiList != null) {
                mApiList.addAll(apiList);
            }
            mWhitelist.addAll(parseRules(whitelist));
            mBlacklist.addAll(parseRules(blacklist));
            RuleInfoComparator ruleComparator = new RuleInfoComparator();
            Collections.sort(mWhitelist, ruleComparator);
            Collections.sort(mBlacklist, ruleComparator);
        }

        /**
         * Returns an empty list for null or empty input and drops strings that parseRule cannot
         * read.
         */
        private List<RuleInfo> parseRules(List<String> urlList) {
            List<RuleInfo> list = new ArrayList<>();
            if (urlList == null || urlList.isEmpty()) {
                return list;
            }
            for (String url : urlList) {
                RuleInfo ruleInfo = parseRule(url);
                if (ruleInfo != null) {
                    addOrMergeRule(list, ruleInfo);
                }
            }
            return list;
        }

        /**
         * Equality compares only host and path, so a repeated pattern widens the stored match
         * kinds instead of adding a second entry.
         */
        private void addOrMergeRule(List<RuleInfo> list, RuleInfo ruleInfo) {
            int index = list.indexOf(ruleInfo);
            if (index >= 0) {
                RuleInfo info = list.get(index);
                info.pathWhich = Math.max(ruleInfo.pathWhich, info.pathWhich);
                info.hostWhich = Math.max(ruleInfo.hostWhich, info.hostWhich);
            } else {
                list.add(ruleInfo);
            }
        }

        public static RuleInfo parseRule(String url) {
            if (url == null) {
                return null;
            }

            String host = null;
            String path = null;

            if ("*".equals(url) || "**".equals(url) || "*/*".equals(url)) {
                host = "*";
                path = "*";
                return new RuleInfo(host, path);
            }

            Uri uri = null;
            if (url.contains("://") || url.contains("/")) {
                uri = Uri.parse(url.contains("://") ? url : "https://" + url);
            } else {
                if (url.contains(".")) {
                    host = url;
                    if (host.endsWith("*")) {
                        host = host.substring(0, host.length() - 1);
                    }
                    path = "";
                    if (url.endsWith("*")) {
                        path = "*";
                    }
                } else if (url.startsWith("*")) {
                    // A string with no dot that starts with "*" is read as a path on any host.
                    path = url.replaceFirst("\\*", "");
                    host = "*";
                } else {
                    // A string with no slash and no dot that does not start with "*" cannot be
                    // read as a rule.
                    return null;
                }
            }

            // 监测泛域名
            if (uri != null) {
                host = uri.getHost();
                path = uri.getPath();
                // A wildcard host with no path is read as covering any path, with the trailing "*"
                // dropped from a host other than "*".
                if (TextUtils.equals("", path) && host.endsWith("*")) {
                    // *
                    if (TextUtils.equals("*", host)) {
                        path = "*";
                        host = "*";
                    } else {
                        path = "*";
                        host = host.substring(0, host.length() - 1);
                    }
                }
            }

            // A URI without a host gives no rule.
            if (host != null && path != null) {
                return new RuleInfo(host, path);
            }
            return null;
        }

        public Set<String> getApiList() {
            return mApiList;
        }

        public List<RuleInfo> getBlacklist() {
            return mBlacklist;
        }

        public List<RuleInfo> getWhitelist() {
            return mWhitelist;
        }

        @NonNull
        @Override
        public String toString() {
            return "InterceptRule{" +
                    "apiList=" + mApiList +
                    ", whitelist=" + mWhitelist +
                    ", blacklist=" + mBlacklist +
                    '}';
        }
    }

    /**
     * Sorts hosts with fewer dot-separated labels first; for equal counts a higher hostWhich comes
     * first, then fewer path segments, then a higher pathWhich. For example, "*" (one label) sorts
     * before "example.com" (two). Because matchesAnyRule only reports whether any rule matched,
     * the order changes which rule is tried first, not the result.
     */
    public static class RuleInfoComparator implements Comparator<RuleInfo> {
        @Override
        public int compare(RuleInfo o1, RuleInfo o2) {
            // A null entry compares equal to anything.
            if (o1 == null || o2 == null) {
                return 0;
            }

            String[] o1HostSplit = o1.hostRule.split("\\.");
            String[] o2HostSplit = o2.hostRule.split("\\.");

            int s1 = o1HostSplit.length;
            int s2 = o2HostSplit.length;

            if (s1 == s2) {
                if (o2.hostWhich != o1.hostWhich) {
                    return o2.hostWhich - o1.hostWhich;
                } else {
                    String s1Path = o1.pathRule;
                    String s2Path = o2.pathRule;
                    String[] s1Split = s1Path.split("/");
                    String[] s2Split = s2Path.split("/");

                    s1 = s1Split.length;
                    s2 = s2Split.length;

                    if (s1 != s2) {
                        return s1 - s2;
                    }

                    return o2.pathWhich - o1.pathWhich;
                }
            }

            return s1 - s2;
        }
    }

    /**
     * One host pattern and one path pattern, each with a match kind; the constants rise from the
     * narrowest kind to the broadest, which lets merging keep the broader kind with Math.max.
     */
    public static class RuleInfo {

        public static final int EXACT = 0;
        public static final int CHILD = 1;
        public static final int TEXT = 2;
        public static final int REST = 3;

        private final String hostRule;
        private final String pathRule;
        /**
         * The match kinds are not final because merging in setPrivilegedList and addOrMergeRule
         * raises them after construction.
         */
        private int hostWhich;
        private int pathWhich;

        private RuleInfo(String host, String path) {

            if (host == null || TextUtils.equals("*", host) || TextUtils.equals("**", host)) {
                hostWhich = REST;
                hostRule = "*";
            } else {
                if (host.startsWith("*.")) {
                    hostWhich = CHILD;
                    // This is a regex, so it removes the "*" and the character after it, which the
                    // startsWith check has shown to be ".".
                    host = host.replaceFirst("\\*.", "");
                } else if (host.startsWith("*")) {
                    hostWhich = TEXT;
                    host = host.replaceFirst("\\*", "");
                } else {
                    hostWhich = EXACT;
                    if (host.startsWith(".")) {
                        host = host.replaceFirst(".", "");
                    }
                }
                hostRule = host;
            }

            if (path == null || TextUtils.equals("*", path) || TextUtils.equals("**", path)) {
                pathWhich = REST;
                pathRule = "*";
            } else {
                if (path.endsWith("/*")) {
                    pathWhich = CHILD;
                    path = path.substring(0, path.length() - 2);
                } else if (path.endsWith("*")) {
                    pathWhich = TEXT;
                    path = path.substring(0, path.length() - 1);
                } else {
                    pathWhich = EXACT;
                    if (path.endsWith("/")) {
                        path = path.substring(0, path.length() - 1);
                    }
                }
                pathRule = path;
            }
        }

        /**
         * Match kinds are left out on purpose so that indexOf finds a pattern with the same host
         * and path and merging can happen; hashCode uses the same two fields.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RuleInfo)) {
                return false;
            }

            RuleInfo o2 = (RuleInfo) obj;

            if (!Objects.equals(hostRule, o2.hostRule)) {
                return false;
            }

            if (!Objects.equals(pathRule, o2.pathRule)) {
                return false;
            }

            return true;
        }

        public String getHostRule() {
            return hostRule;
        }

        public int getHostWhich() {
            return hostWhich;
        }

        public String getPathRule() {
            return pathRule;
        }

        public int getPathWhich() {
            return pathWhich;
        }

        @Override
        public int hashCode() {
            return Objects.hash(hostRule, pathRule);
        }

        public void setHostWhich(int hostWhich) {
            this.hostWhich = hostWhich;
        }

        public void setPathWhich(int pathWhich) {
            this.pathWhich = pathWhich;
        }

        @NonNull
        @Override
        public String toString() {
            return "RuleInfo{" +
                    "hostRule='" + hostRule + '\'' +
                    ", pathRule='" + pathRule + '\'' +
                    ", hostWhich=" + hostWhich +
                    ", pathWhich=" + pathWhich +
                    '}';
        }
    }
}
