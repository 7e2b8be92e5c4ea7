package com.bratetia.library.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.interfaces.IOfflineListener;
import com.bratetia.library.offline.interfaces.IOfflineLoaderProxy;
import com.bratetia.library.offline.interfaces.IOfflinePackageInfoFetcher;
import com.bratetia.library.offline.interfaces.OnPackageFlowCallback;
import com.bratetia.library.offline.proxy.SystemWebResourceRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.sigpipe.jbsdiff.Diff;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A package installed from the server (zip, md5, unzip) or from the assets (h5pkg/), updated by a bsdiff patch,
 * and its pages served through the offline loader proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGOfflineTest {

    /** What the server's package-info API answers, for any app id or page url. */
    private static final AtomicReference<PackageInfo> served = new AtomicReference<>();

    /** The offline manager is started once for the whole run (a later init is ignored); it installs the assets' packages. */
    @Before
    public void init() throws Exception {
        File cacheDir = Files.createTempDirectory("h5pkg").toFile();
        DGOffline.init(RuntimeEnvironment.getApplication(), new DGOfflineConfig.Builder()
                .setPackageCacheFileDir(cacheDir)
                .setOfflinePackageInfoFetcher(new IOfflinePackageInfoFetcher() {
                    @Override
                    public boolean forceUpgrade() {
                        return false;
                    }

                    @Override
                    public void fetchByAppId(String appId, String pkgId, String md5, String version, IOfflineListener<PackageInfo> listener) {
                        listener.success(served.get());
                    }

                    @Override
                    public void fetchByUrl(String url, String appId, String pkgId, String md5, String version, IOfflineListener<PackageInfo> listener) {
                        listener.success(served.get());
                    }
                })
                .build());
    }

    private static byte[] zip(String html) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("www/index.html"));
            zip.write(html.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("www/js/app.js"));
            zip.write("var page = 1;".getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static PackageInfo info(String version, long date, String url, String md5) {
        PackageInfo info = new PackageInfo("app1");
        info.setVersion(version);
        info.setUpdateDate(date);
        info.setDownloadUrl(url);
        info.setMd5(md5);
        info.setStatus(PackageInfo.STATUS_ENABLE);
        info.setRelatedUrls(Collections.singletonList("localhost/app1"));
        return info;
    }

    /**
     * Runs a package flow (the preinstalled list when given, else an update by app id); one that meets
     * the page's own update flow still running is tried again.
     */
    private void update(PackageInfo preinstalled) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        for (int attempt = 0; attempt < 50; attempt++) {
            result.set(null);
            OnPackageFlowCallback callback = new OnPackageFlowCallback() {
                @Override
                public void done(PackageInfo info) {
                    result.set(info);
                }

                @Override
                public void error(PackageInfo info, DGOfflineException error) {
                    result.set(error);
                }
            };
            if (preinstalled != null) {
                DGOffline.preloadPackage(Collections.singletonList(preinstalled), callback);
            } else {
                DGOffline.updatePackageByAppId("app1", callback);
            }
            for (int i = 0; i < 500 && result.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            if (!String.valueOf(result.get()).contains("is in flow")) {
                break;
            }
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(result.get()), result.get() instanceof PackageInfo);
    }

    private static String page(IOfflineLoaderProxy proxy, String url) throws Exception {
        WebResourceResponse response = proxy.shouldInterceptRequest(new SystemWebResourceRequest(url)).toSystemWebResourceResponse();
        assertEquals(200, response.getStatusCode());
        return new String(okio.Okio.buffer(okio.Okio.source(response.getData())).readByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void installsUpdatesByPatchAndServesPages() throws Exception {
        byte[] v1 = zip("<h1>v1</h1>");
        byte[] v2 = zip("<h1>v2</h1>");
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(v1, v2, patch);

        MockWebServer server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/app1_1.zip":
                        return new MockResponse().setBody(new Buffer().write(v1));
                    case "/app1_2.patch":
                        return new MockResponse().setBody(new Buffer().write(patch.toByteArray()));
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();


        // install from the package list: the zip is downloaded, checked against its md5 and unpacked
        PackageInfo first = info("1", 1, server.url("/app1_1.zip").toString(), md5(v1));
        first.setPublishStrategy(PackageInfo.PUBLISH_STRATEGY_PREINSTALLED);
        served.set(first);
        update(first);
        IOfflineLoaderProxy proxy = DGOffline.getOfflineLoaderProxyFactory().create(new WebView(RuntimeEnvironment.getApplication()));
        assertEquals("h5pkg://app1/", proxy.loadUrl("h5pkg://app1"));
        assertEquals("<h1>v1</h1>", page(proxy, "h5pkg://app1/index.html"));
        proxy.loadUrl("https://localhost/app1/");
        assertEquals("<h1>v1</h1>", page(proxy, "https://localhost/app1/"));
        assertEquals("var page = 1;", page(proxy, "https://localhost/app1/js/app.js"));
        assertNull(proxy.shouldInterceptRequest(new SystemWebResourceRequest("https://localhost/other/index.html")));

        // update: the new zip is rebuilt from the installed one and a bsdiff patch (its own url answers 404)
        PackageInfo next = info("2", 2, server.url("/app1_2.zip").toString(), md5(v2));
        next.setPatchUrl(server.url("/app1_2.patch").toString());
        next.setPatchMd5(md5(patch.toByteArray()));
        served.set(next);
        update(null);
        assertEquals("2", DGOffline.matchPackageInfo("h5pkg://app1/index.html").getVersion());
        proxy.loadUrl("h5pkg://app1/");
        assertEquals("<h1>v2</h1>", page(proxy, "h5pkg://app1/index.html"));
        server.shutdown();
    }

    @Test
    public void installsThePackageBuiltIntoTheAssets() throws Exception {
        // src/test/assets/h5pkg/app2: manifest.json and app2_1.zip

        IOfflineLoaderProxy proxy = DGOffline.getOfflineLoaderProxyFactory().create(new WebView(RuntimeEnvironment.getApplication()));
        for (int i = 0; i < 500 && proxy.shouldInterceptRequest(new SystemWebResourceRequest("h5pkg://app2/index.html")) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        proxy.loadUrl("https://localhost/app2/");
        assertEquals("<h1>built in</h1>", page(proxy, "https://localhost/app2/"));
    }
}
