/*
 * Serves WebView requests from the files of one unpacked offline package. The constructor parses
 * the entry URL and registers routes in a UriTreeMatcher. For an H5 package scheme the routes go
 * under the entry's own scheme and authority; otherwise they go under each related URL and subpath
 * and each asset host, on https, http and any non-http entry scheme. shouldInterceptRequest looks
 * up a PathHandler, and buildResponse wraps that handler's openStream in a LazyInputStream,
 * deriving MIME type, status and Range headers from it; a null response means the request is not
 * served. Every lookup and insertion on the shared route tree holds its lock.
 */
package com.bratetia.library.offline.impl;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.interfaces.IOfflineWebViewServer;
import com.bratetia.library.offline.proxy.SystemWebResourceRequest;
import com.bratetia.library.offline.proxy.WebResourceRequestProxy;
import com.bratetia.library.offline.proxy.WebResourceResponseProxy;
import com.bratetia.library.offline.utils.OfflineLog;
import com.bratetia.library.offline.utils.PackageFileUtils;
import com.bratetia.library.offline.utils.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineWebViewServerImpl implements IOfflineWebViewServer {
    private static final String TAG = "com.bratetia.library.offline.impl.f";
    /**
     * Route tree from URL prefixes to PathHandlers. Reads and writes synchronize on this object
     * because addMatchers is public and shouldInterceptRequest runs on a worker thread.
     */
    @NonNull
    private final UriTreeMatcher pathMatcher;
    @NonNull
    private final PackageInfo packageInfo;


    /**
     * Collects path and handler pairs for one scheme and authority. The scheme is https unless
     * set, and the authority stays null if never set.
     */
    public static class PathMatcherBuilder {
        private String authority;
        private String scheme = "https";
        private final List<Pair<String, PathHandler>> pathHandlers = new ArrayList<>();

        public PathMatcherBuilder setAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public PathMatcherBuilder setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public PathMatcherBuilder addPath(String path, PathHandler handler) {
            pathHandlers.add(Pair.create(path, handler));
            return this;
        }

        /**
         * Scheme and authority are read only here, so setters called after addPath still apply to
         * every pair.
         */
        public List<PathMatcher> build() {
            List<PathMatcher> pathMatchers = new ArrayList<>();
            for (Pair<String, PathHandler> pair : pathHandlers) {
                String path = pair.first;
                PathHandler handler = pair.second;
                pathMatchers.add(new PathMatcher(scheme, authority, path, handler));
            }
            return pathMatchers;
        }
    }

    /**
     * A matcher, specifying that all paths below it should be handled by the contained
     * PathHandler. An example would be a rule declaring that the host
     * https://host.example should be handled by a given PathHandler.
     */
    public static class PathMatcher {
        final String scheme;
        final String authority;
        final String path;
        final PathHandler handler;

        public PathMatcher(String scheme, String authority, String path, PathHandler handler) {
            this.scheme = scheme;
            this.authority = authority;
            this.path = path;
            this.handler = handler;
        }

        @NonNull
        @Override
        public String toString() {
            return "PathMatcher{" +
                    "mScheme='" + scheme + '\'' +
                    ", mAuthority='" + authority + '\'' +
                    ", mPath='" + path + '\'' +
                    ", mHandler=" + handler +
                    '}';
        }
    }

    /**
     * Interface to be implemented to handle requests that match specific Uri prefixes.
     */
    public static abstract class PathHandler {

        /**
         * Response metadata read by buildResponse for each request. For a plain request, any
         * status other than 200 makes buildResponse return null; a Range request replaces the
         * status with 206 or 404.
         */
        @Nullable
        protected String encoding;
        @Nullable
        protected String mimeType;
        protected int statusCode;
        @Nullable
        protected String reasonPhrase;
        @Nullable
        protected Map<String, String> headers;

        /**
         * Status 200 with reason "OK", no encoding or MIME type, and only the three headers added
         * below.
         */
        public PathHandler() {
            this(null, null, 200, "OK", null);
        }

        public PathHandler(@Nullable String encoding,
                           @Nullable String mimeType,
                           int statusCode,
                           @Nullable String reasonPhrase,
                           @Nullable Map<String, String> headers) {
            this.encoding = encoding;
            this.mimeType = mimeType;
            this.statusCode = statusCode;
            this.reasonPhrase = reasonPhrase;
            // A supplied map is kept as given, not copied. It receives the three entries below,
            // which overwrite any values it already had for those keys.
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put("Cache-Control", "no-cache");
            headers.put("Timing-Allow-Origin", "*");
            headers.put("Access-Control-Allow-Origin", "*");
            this.headers = headers;
        }

        @Nullable
        public String getEncoding() {
            return encoding;
        }

        @Nullable
        public String getReasonPhrase() {
            return reasonPhrase;
        }

        @Nullable
        public Map<String, String> getHeaders() {
            return headers;
        }

        /**
         * Should open a stream to the resource that should be loaded for the given uri,
         * or null if the resource could not be found.
         *
         * @param uri the requested uri.
         * @return {@code InputStream} corresponding to the resource to be loaded.
         */
        public abstract InputStream openStream(@NonNull Uri uri);

        public int getStatusCode() {
            return statusCode;
        }
    }

    /**
     * A handler that produces responses by reading files inside the offline package's
     * directory.
     */
    public final static class OfflineAppPathHandler extends PathHandler {
        /**
         * rootUrl is the entry URL without its fragment and with its slashes trimmed; it is
         * compared against each request to detect the entry page itself. directoryPath is the
         * package's www directory, and all candidate files are resolved under it.
         */
        private final String rootUrl;
        private final String virtualUrlPath;
        private final String directoryPath;
        private final boolean includeAuthority;

        /**
         * Creates a PathHandler for serving static files from the offline package.
         *
         * @param virtualUrlPath the path prefix that is removed before looking up files
         */
        public OfflineAppPathHandler(@NonNull Uri rootUri, @NonNull PackageInfo packageInfo, @NonNull String virtualUrlPath) {
            this(rootUri, packageInfo, virtualUrlPath, false);
        }

        /**
         * Creates a PathHandler for serving static files from the offline package.
         *
         * @param virtualUrlPath   the path prefix that is removed before looking up files
         * @param includeAuthority 是否增加域名作为path查找参数
         */
        public OfflineAppPathHandler(@NonNull Uri rootUri, @NonNull PackageInfo packageInfo, @NonNull String virtualUrlPath, boolean includeAuthority) {
            this.rootUrl = UrlUtils.trimSlashes(UrlUtils.stripFragment(rootUri.toString()));
            this.virtualUrlPath = virtualUrlPath;
            this.directoryPath = PackageFileUtils.getWwwDir(packageInfo);
            this.includeAuthority = includeAuthority;
        }

        /**
         * Builds a list of candidate relative paths and returns a stream for the first one that is
         * a regular file inside the package directory. Returns null when no candidate qualifies or
         * any step throws.
         */
        @Nullable
        @Override
        public InputStream openStream(@NonNull Uri uri) {
            String path = UrlUtils.stripFragment(uri.getPath());
            String trimmedVirtualUrlPath = UrlUtils.trimSlashes(virtualUrlPath);
            if (!TextUtils.isEmpty(trimmedVirtualUrlPath)) {
                // replaceFirst treats the prefix as a regular expression and removes its first
                // match anywhere in the path. With the prefix "app", "/app/js/a.js" becomes
                // "//js/a.js".
                path = path.replaceFirst(trimmedVirtualUrlPath, "");
            }
            List<String> relatedPathList = new ArrayList<>();
            try {
                // 请求的是入口地址本身
                if (TextUtils.equals(this.rootUrl, UrlUtils.trimSlashes(UrlUtils.stripFragment(uri.toString())))) {
                    // For the entry URL, an empty path or "/" tries "/index.html". "docs" tries
                    // "docs", then "docs/index.html", then "docs.html". "page.html" tries only
                    // itself, and "docs/" tries "docs/index.html".
                    if (TextUtils.isEmpty(path) || "/".equals(path)) {
                        relatedPathList.add(File.separator + "index.html");
                    } else if (!path.endsWith("/")) {
                        relatedPathList.add(path);
                        if (!path.endsWith(".html")) {
                            // 增加xxx/index.html
                            relatedPathList.add(path + File.separator + "index.html");
                            // 增加xxx.html
                            relatedPathList.add(path + ".html");
                        }
                    } else {
                        // 拼上index.html xxx/ -> xxx/index.html
                        relatedPathList.add(path + "index.html");
                    }
                } else {
                    // 其他请求的资源
                    relatedPathList.add(UrlUtils.trimSlashes(path));

                    String authority;
                    if (includeAuthority && (authority = uri.getAuthority()) != null) {
                        // Port colons become underscores, so authority "cdn.example.com:8080" with
                        // path "/a.js" also tries a file under "cdn.example.com_8080".
                        relatedPathList.add(UrlUtils.trimSlashes(authority.replace(":", "_") + path));
                    }
                }
                // Candidates are tried in list order, so for the entry page an exact file wins
                // over the index.html and .html variants.
                for (String relatedPath : relatedPathList) {
                    File file = new File(this.directoryPath, relatedPath);
                    // A candidate that resolves outside the package directory, for example through
                    // "..", is skipped rather than opened.
                    if (isInsideDirectory(file) && PackageFileUtils.isRegularFile(file)) {
                        return PackageFileUtils.openStream(file);
                    }
                }
            } catch (Exception e) {
                // An exception, such as a failed canonical path lookup, ends the search and leads
                // to the null return below.
                OfflineLog.error(getTag(), e);
            }
            OfflineLog.debug(getTag(), "uri:%s offline file not found, dir:%s path:%s", uri.toString(), directoryPath, relatedPathList);
            return null;
        }

        /**
         * Compares canonical paths, so ".." segments and symbolic links are resolved first.
         * Appending the separator to the base keeps "/data/www2/a" from counting as inside
         * "/data/www".
         */
        private boolean isInsideDirectory(@NonNull File file) throws IOException {
            String base = new File(this.directoryPath).getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        }

        @Override
        public String toString() {
            return "OfflineAppPathHandler{" +
                    "mDirectoryPath='" + directoryPath + '\'' +
                    ", virtualUrlPath='" + this.virtualUrlPath + '\'' +
                    "}" +
                    " " + hashCode();
        }
    }

    /**
     * An InputStream that opens the stream it delegates to lazily, on first use.
     */
    public static abstract class LazyInputStream extends InputStream {
        protected final PathHandler handler;
        @Nullable
        private InputStream delegate = null;

        public LazyInputStream(PathHandler handler) {
            this.handler = handler;
        }

        /**
         * While the delegate is still null, each access calls createStream again, so a stream that
         * could not be opened is retried on the next call.
         */
        @Nullable
        private InputStream getDelegate() {
            if (delegate == null) {
                delegate = createStream();
            }
            return delegate;
        }

        /**
         * @return the new {@link InputStream} to be delegated to, or null
         */
        @Nullable
        public abstract InputStream createStream();

        /**
         * All three read methods report end of stream (-1) when no delegate could be created.
         */
        @Override
        public int read() throws IOException {
            InputStream stream = getDelegate();
            return stream != null ? stream.read() : -1;
        }

        @Override
        public int read(@NonNull byte[] b) throws IOException {
            InputStream stream = getDelegate();
            return stream != null ? stream.read(b) : -1;
        }

        @Override
        public int read(@NonNull byte[] b, int off, int len) throws IOException {
            InputStream stream = getDelegate();
            return stream != null ? stream.read(b, off, len) : -1;
        }

        /**
         * Returns -1 when no delegate exists. resolveStatusCode and the Range branch of
         * buildResponse read -1 as a missing file.
         */
        @Override
        public int available() throws IOException {
            InputStream stream = getDelegate();
            return stream != null ? stream.available() : -1;
        }

        /**
         * Skips nothing when there is no delegate.
         */
        @Override
        public long skip(long n) throws IOException {
            InputStream stream = getDelegate();
            return stream != null ? stream.skip(n) : 0;
        }

        /**
         * Closes only a delegate that was actually created, so closing never opens the file.
         */
        @Override
        public void close() throws IOException {
            if (delegate != null) {
                delegate.close();
            }
        }

    }

    /**
     * Returns null when no route matches the URL or building the response throws, telling the
     * caller the request is not served offline.
     */
    @WorkerThread
    @Override
    public WebResourceResponseProxy shouldInterceptRequest(@NonNull WebResourceRequestProxy request) {
        Uri url = request.getUrl();
        PathHandler handler;
        // Only the lookup holds the lock; opening files and building the response happen outside
        // it.
        synchronized (this.pathMatcher) {
            handler = (PathHandler) this.pathMatcher.match(url);
        }
        if (handler == null) {
            OfflineLog.debug(TAG, "uri:%s offline handler not found", url.toString());
            return null;
        }
        OfflineLog.debug(TAG, "url:%s, PathHandler:%s", url, handler);
        WebResourceResponseProxy response;
        try {
            response = buildResponse(request, handler);
        } catch (Exception e) {
            OfflineLog.error(TAG, e);
            response = null;
        }
        return response;
    }

    @NonNull
    @Override
    public PackageInfo getPackageInfo() {
        return this.packageInfo;
    }

    /**
     * Lets a caller that has only a URL string use the same lookup and response path.
     */
    @WorkerThread
    @Override
    public WebResourceResponseProxy shouldInterceptRequest(@NonNull String url) {
        return shouldInterceptRequest(new SystemWebResourceRequest(url));
    }

    /**
     * Creating the stream opens nothing. The first read, skip or available call opens the file
     * through the handler, at the latest in resolveStatusCode.
     */
    private WebResourceResponseProxy buildResponse(final WebResourceRequestProxy request,
                                                   PathHandler handler) {
        String path = request.getUrl().getPath();
        InputStream stream = new LazyInputStream(handler) {
            @Nullable
            @WorkerThread
            @Override
            public InputStream createStream() {
                return handler.openStream(request.getUrl());
            }
        };

        // Each request gets its own copy, so concurrent responses from one handler never share a
        // map.
        Map<String, String> headers = handler.getHeaders() == null ? null : new HashMap<>(handler.getHeaders());
        String mimeType = resolveMimeType(path, stream);
        Map<String, String> requestHeaders = request.getRequestHeaders();
        // The header is looked up with exactly this capitalization. A request with no header map
        // is treated as having no range.
        String range = requestHeaders == null ? null : requestHeaders.get("Range");

        // This call opens the file. A handler that found nothing gives -1 and so 404, an
        // IOException gives 500, and otherwise the handler's own status is kept.
        int statusCode = resolveStatusCode(stream, handler.getStatusCode());
        // A plain request that cannot be answered with 200 gets no response at all, while a Range
        // request goes on to the branch below.
        if (statusCode != 200 && range == null) {
            return null;
        }
        if (range != null) {
            OfflineLog.debug(TAG, "head contains range:" + request.getUrl());
            // Stays 404 unless the range is read and applied without an IOException. A missing
            // file throws below so that this status is kept.
            int statusCode2 = 404;
            try {
                int fileSize = stream.available();
                if (fileSize < 0) {
                    throw new IOException("offline file not found");
                }
                // "bytes=100-199" splits into ["100", "199"]. For "bytes=100-", Java's split drops
                // the trailing empty string and gives ["100"]. A header without "=" or with a
                // non-numeric bound throws an unchecked exception, which shouldInterceptRequest
                // turns into a null response.
                String[] split = range.split("=")[1].split("-");
                String from = split[0];
                long remaining = TextUtils.isEmpty(from) ? 0 : Long.parseLong(from);
                // skip may move fewer bytes than asked, so it loops until the start offset is
                // reached or skip makes no progress.
                while (remaining > 0) {
                    long skipped = stream.skip(remaining);
                    if (skipped <= 0) {
                        break;
                    }
                    remaining -= skipped;
                }
                // With no end bound the range runs to the last byte. For a 1000-byte stream and
                // "bytes=100-", Content-Range becomes "bytes 100-999/1000", using the total taken
                // before skipping.
                int to = fileSize - 1;
                if (split.length > 1) {
                    to = Integer.parseInt(split[1]);
                }
                // These entries go into this response's own copy of the handler's map.
                headers.put("Accept-Ranges", "bytes");
                headers.put("Content-Range", "bytes " + from + "-" + to + "/" + fileSize);
                statusCode2 = 206;
            } catch (IOException e) {
                // ignore
            }
            return new WebResourceResponseProxy(mimeType,
                    handler.getEncoding(),
                    statusCode2,
                    handler.getReasonPhrase(),
                    headers,
                    stream);
        }
        return new WebResourceResponseProxy(mimeType,
                handler.getEncoding(),
                statusCode,
                handler.getReasonPhrase(),
                headers,
                stream);
    }


    /**
     * Keeps the given status whenever available() returns anything other than -1, including 0 for
     * an empty file.
     */
    private int resolveStatusCode(InputStream stream, int statusCode) {
        try {
            //为了获取 Content-Length ,所以调用 stream.available()
            if (stream.available() == -1) {
                statusCode = 404;
            }
        } catch (IOException e) {
            statusCode = 500;
        }
        return statusCode;
    }

    /**
     * Guesses from the file name first. Only .js, .mjs and .wasm get fixed types when the name
     * gives nothing; any other unknown name falls back to sniffing the stream. An exception, for
     * example from a null path, is logged and returns whatever was set before it.
     */
    private String resolveMimeType(String path, InputStream stream) {
        String mimeType = null;
        try {
            mimeType = URLConnection.guessContentTypeFromName(path);
            if (mimeType != null && path.endsWith(".js") && mimeType.equals("image/x-icon")) {
                OfflineLog.debug(TAG, "We shouldn't be here");
            }
            if (mimeType == null) {
                if (path.endsWith(".js") || path.endsWith(".mjs")) {
                    // Make sure we return a MIME type for JS files for module loading
                    mimeType = "application/javascript";
                } else if (path.endsWith(".wasm")) {
                    // Make sure we return a MIME type for WebAssembly files
                    mimeType = "application/wasm";
                } else {
                    // We could not determine the MIME type by filename, so we sniff the content to determine the MIME type
                    mimeType = URLConnection.guessContentTypeFromStream(stream);
                }
            }
        } catch (Exception e) {
            OfflineLog.error(TAG, "mime type 获取失败" + path);
        }
        return mimeType;
    }


    /**
     * Copies one PathMatcher's scheme, authority, path and handler into the route tree while
     * holding its lock.
     */
    private void addPathMatcher(PathMatcher pathMatcher) {
        synchronized (this.pathMatcher) {
            this.pathMatcher.addRoute(
                    pathMatcher.scheme,
                    pathMatcher.authority,
                    pathMatcher.path,
                    pathMatcher.handler
            );
        }
    }

    /**
     * An H5 package scheme URL is served only under its own scheme and authority. Any other entry
     * URL adds routes only for the package's related URLs and asset hosts, not for its own host.
     */
    private void addMatchersForUri(@NonNull Uri rootUri) {
        // 判断是否是H5 scheme的形式
        if (UrlUtils.isH5PkgScheme(rootUri)) {
            // The route prefix is "/" plus the trimmed parent path of the entry URL. The handler
            // strips this same value from request paths.
            String virtualUrlPath = "/" + UrlUtils.trimSlashes(UrlUtils.getParentPath(rootUri));
            OfflineAppPathHandler pathHandler = new OfflineAppPathHandler(rootUri, this.packageInfo, virtualUrlPath);
            String scheme = rootUri.getScheme();
            String authority = rootUri.getAuthority();
            // Without a scheme or authority no route is added, so nothing is intercepted for this
            // entry URL.
            if (scheme != null && authority != null) {
                // Two routes share one handler: the prefix itself and the "**" pattern beneath it.
                addMatchers(new PathMatcherBuilder()
                        .setScheme(scheme)
                        .setAuthority(authority)
                        .addPath(virtualUrlPath, pathHandler)
                        .addPath(UrlUtils.appendSlash(virtualUrlPath) + "**", pathHandler));
                OfflineLog.debug(TAG, "makePathMatcher :" + this.pathMatcher);
            }
        } else {
            addRelatedUrlMatchers(rootUri);
            addAssetHostMatchers(rootUri);
        }
    }

    /**
     * 根据关联的url添加路由
     */
    private void addRelatedUrlMatchers(@NonNull Uri rootUri) {
        // Routes are added only when the package lists related URLs. With no subpaths, each
        // related URL is routed once with an empty subpath.
        List<String> relatedUrls = this.packageInfo.getRelatedUrls();
        List<String> subpaths = this.packageInfo.getSubpaths();
        if (relatedUrls != null && !relatedUrls.isEmpty()) {
            // 没有子路径时只使用空路径
            if (subpaths == null || subpaths.isEmpty()) {
                subpaths = Collections.singletonList("");
            }
            for (String relatedUrl : relatedUrls) {
                if (relatedUrl == null || relatedUrl.isEmpty()) {
                    continue;
                }
                String trimUrl = UrlUtils.trimSlashes(relatedUrl);
                for (String subpath : subpaths) {
                    // The subpath is joined to the related URL: "detail" becomes "/detail", while
                    // "/detail" and "" are used as they are.
                    subpath = UrlUtils.stripFragment(subpath);
                    // 拼出关联url加子路径的完整地址
                    Uri virtualUri = UrlUtils.parseUri(rootUri.getScheme() + "://" + trimUrl + (subpath.startsWith("/") || TextUtils.isEmpty(subpath) ? subpath : "/" + subpath));
                    // A combination that does not parse adds no route.
                    if (virtualUri == null) {
                        continue;
                    }
                    // The route prefix includes the subpath, but the prefix the handler strips
                    // from request paths comes from the related URL alone.
                    String virtualUrlPath = "/" + UrlUtils.trimSlashes(UrlUtils.getParentPath(virtualUri));
                    OfflineAppPathHandler pathHandler = new OfflineAppPathHandler(rootUri,
                            this.packageInfo,
                            UrlUtils.trimSlashes(UrlUtils.getParentPath(Uri.parse(rootUri.getScheme() + "://" + trimUrl)))

                    );
                    // The same two routes are registered for https and http, and below for the
                    // entry's own scheme when it does not start with "http".
                    addMatchers(new PathMatcherBuilder()
                            .setScheme("https")
                            .setAuthority(virtualUri.getAuthority())
                            .addPath(virtualUrlPath, pathHandler)
                            .addPath(UrlUtils.appendSlash(virtualUrlPath) + "**", pathHandler));
                    addMatchers(new PathMatcherBuilder()
                            .setScheme("http")
                            .setAuthority(virtualUri.getAuthority())
                            .addPath(virtualUrlPath, pathHandler)
                            .addPath(UrlUtils.appendSlash(virtualUrlPath) + "**", pathHandler));
                    if (!rootUri.getScheme().startsWith("http")) {
                        addMatchers(new PathMatcherBuilder()
                                .setScheme(rootUri.getScheme())
                                .setAuthority(virtualUri.getAuthority())
                                .addPath(virtualUrlPath, pathHandler)
                                .addPath(UrlUtils.appendSlash(virtualUrlPath) + "**", pathHandler));
                    }
                }
            }
            OfflineLog.debug(TAG, "makeRelatedUrlsMatcher :" + this.pathMatcher);
        }
    }

    /**
     * 根据关联的需要省略域名的assetHosts 添加pathMatcher
     */
    private void addAssetHostMatchers(@NonNull Uri rootUri) {
        // Each asset host gets its own handler with an empty strip prefix and includeAuthority
        // set, so files are also looked up under a folder named after the host.
        List<String> assetHosts = this.packageInfo.getAssetHosts();
        if (assetHosts == null || assetHosts.isEmpty()) {
            return;
        }
        for (String assetHost : assetHosts) {
            OfflineAppPathHandler pathHandler = new OfflineAppPathHandler(rootUri, this.packageInfo, "", true);

            // Covers the host's root and everything beneath it, for https, http and, when the
            // entry's scheme is not http-based, that scheme too.
            addMatchers(new PathMatcherBuilder()
                    .setScheme("https")
                    .setAuthority(assetHost)
                    .addPath("/", pathHandler)
                    .addPath("/**", pathHandler));
            addMatchers(new PathMatcherBuilder()
                    .setScheme("http")
                    .setAuthority(assetHost)
                    .addPath("/", pathHandler)
                    .addPath("/**", pathHandler));
            if (!rootUri.getScheme().startsWith("http")) {
                addMatchers(new PathMatcherBuilder()
                        .setScheme(rootUri.getScheme())
                        .setAuthority(assetHost)
                        .addPath("/", pathHandler)
                        .addPath("/**", pathHandler));
            }
        }
        OfflineLog.debug(TAG, "makeAssetsHostMatcher :" + this.pathMatcher);
    }

    /**
     * Public so that routes can be added after construction. Each built PathMatcher is inserted
     * separately, each time under the lock.
     */
    public void addMatchers(@NonNull PathMatcherBuilder pathMatcherBuilder) {
        List<PathMatcher> list = pathMatcherBuilder.build();
        for (final PathMatcher pathMatcher : list) {
            addPathMatcher(pathMatcher);
        }
    }

    /**
     * Starts with an empty route tree. If parsing the URL or adding routes throws, the error is
     * logged and any routes added so far stay in place.
     */
    public OfflineWebViewServerImpl(@NonNull PackageInfo packageInfo, @NonNull String url) {
        this.packageInfo = packageInfo;
        this.pathMatcher = new UriTreeMatcher(null);
        try {
            addMatchersForUri(Uri.parse(url));
        } catch (Exception e) {
            OfflineLog.error(TAG, e);
        }
    }

    public static String getTag() {
        return TAG;
    }
}
