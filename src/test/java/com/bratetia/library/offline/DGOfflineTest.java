/*
 * Tests DGOffline against an AppServer instance created fresh for each test. Before each test, the
 * server's environment JSON is written to KV storage, a DGConfigServiceImpl is registered as
 * IDGConfigService, and DGOffline.init is called with OfflinePackageFetcher. After each test, the
 * service is unregistered and the server stopped. Package work finishes asynchronously, so the
 * update and await helpers poll, each time idling the main looper and sleeping 20 ms. page then
 * reads a response body and asserts status 200.
 */
package com.bratetia.library.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.interfaces.IOfflineLoaderProxy;
import com.bratetia.library.offline.interfaces.OnPackageFlowCallback;
import com.bratetia.library.offline.proxy.SystemWebResourceRequest;
import com.bratetia.library.offline.proxy.WebResourceRequestProxy;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.StorageConfig;
import com.bratetia.module.api.service.IDGConfigService;
import com.blankj.utilcode.util.Utils;
import com.bratetia.module.common.impl.AppServer;
import com.bratetia.module.common.impl.offline.OfflineApiClient;
import com.bratetia.module.common.impl.offline.OfflinePackageFetcher;
import com.bratetia.module.common.impl.service.DGConfigServiceImpl;
import com.bratetia.module.common.impl.service.PreloadAppListCallback;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A package installed from the app's server (package list, zip, md5, unzip) or from the assets (h5pkg/), updated by
 * a bsdiff patch, and its pages served through the offline loader proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGOfflineTest {

    /**
     * Replaced in every init and stopped in tearDown; tests add packages to it and read its
     * request log.
     */
    private AppServer server;

    /**
     * The app's config service points it at the stand-in of its server (dev environment); the offline manager is
     * started once for the whole run (a later init is ignored) with the app's fetcher, and installs the assets' packages.
     */
    @Before
    public void init() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the utilcode library the application before the storage and offline setup below.
        Utils.init(app);
        server = new AppServer();
        DGStorage.INSTANCE.initialize(app, new StorageConfig.Builder(app).build());
        // The environment is written before DGConfigServiceImpl is built; the error test repeats
        // this write-then-build order when it changes the environment.
        DGStorage.INSTANCE.getKvStorage().put("dev_app_current_environment_json", server.environment("app1", "secret1"));
        DGConfigServiceImpl config = new DGConfigServiceImpl();
        // Registered under the empty name with a supplier that returns this one instance; tearDown
        // removes it so the next test's registration starts from none.
        DGServiceManager.register(IDGConfigService.class, "", () -> config);
        DGOffline.init(app, new DGOfflineConfig.Builder()
                .setPackageCacheFileDir(Files.createTempDirectory("h5pkg").toFile())
                .setOfflinePackageInfoFetcher(new OfflinePackageFetcher())
                .build());
    }

    @After
    public void tearDown() {
        // The service is removed before the server stops, so no lookup after this point can reach
        // the stopped server.
        DGServiceManager.unregister(IDGConfigService.class, "");
        server.stop();
    }

    /**
     * Both entries sit under www/, but the tests read them back as index.html and js/app.js, so
     * the www/ prefix does not appear in served URLs.
     */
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

    /** Runs an update by app id; one that meets the page's own update flow still running is tried again. */
    private Object update() throws Exception {
        // The callbacks set the value and the polling loop reads it, so the result is held in an
        // AtomicReference rather than a plain local.
        AtomicReference<Object> result = new AtomicReference<>();
        // Up to 50 attempts. Each attempt waits at most 500 × 20 ms = 10 s, and a retry comes only
        // when the result mentions "is in flow".
        for (int attempt = 0; attempt < 50; attempt++) {
            // Cleared so that a result from the previous attempt is never mistaken for this
            // attempt's answer.
            result.set(null);
            DGOffline.updatePackageByAppId("app1", new OnPackageFlowCallback() {
                @Override
                public void done(PackageInfo info) {
                    result.set(info);
                }

                @Override
                public void error(PackageInfo info, DGOfflineException error) {
                    result.set(error);
                }
            });
            // Stops as soon as either callback has set a value; idling runs any callback posted to
            // the main looper.
            for (int i = 0; i < 500 && result.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // A timeout leaves null, and String.valueOf(null) is "null", which does not match, so
            // a timeout also ends the retries and update returns null.
            if (!String.valueOf(result.get()).contains("is in flow")) {
                break;
            }
            Thread.sleep(50);
        }
        return result.get();
    }

    /** Waits (up to 10 s) for an installed package to serve the url. */
    private static void await(IOfflineLoaderProxy proxy, String url) throws Exception {
        // Gives up silently after 500 tries (about 10 s); the following page call then throws a
        // NullPointerException on the null response.
        for (int i = 0; i < 500 && proxy.shouldInterceptRequest(new SystemWebResourceRequest(url)) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String page(IOfflineLoaderProxy proxy, String url) throws Exception {
        // The whole body is read through okio and decoded as UTF-8, so pages are compared as plain
        // strings.
        WebResourceResponse response = proxy.shouldInterceptRequest(new SystemWebResourceRequest(url)).toSystemWebResourceResponse();
        assertEquals(200, response.getStatusCode());
        return new String(okio.Okio.buffer(okio.Okio.source(response.getData())).readByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void installsFromTheServersListUpdatesByPatchAndServesPages() throws Exception {
        JSONObject app1 = new JSONObject().put("appId", "app1").put("status", "enable")
                .put("publishStrategy", "preinstalled").put("relatedUrls", new JSONArray().put("localhost/app1"));
        server.addPackage(app1, "1", zip("<h1>v1</h1>"));

        // install from the server's package list: the zip is downloaded, checked against its md5 and unpacked
        new OfflineApiClient().fetchPreinstalled(new PreloadAppListCallback());
        IOfflineLoaderProxy proxy = DGOffline.getOfflineLoaderProxyFactory().create(new WebView(RuntimeEnvironment.getApplication()));
        await(proxy, "h5pkg://app1/index.html");
        assertEquals("h5pkg://app1/", proxy.loadUrl("h5pkg://app1"));
        assertEquals("<h1>v1</h1>", page(proxy, "h5pkg://app1/index.html"));
        proxy.loadUrl("https://localhost/app1/");
        assertEquals("<h1>v1</h1>", page(proxy, "https://localhost/app1/"));
        assertEquals("var page = 1;", page(proxy, "https://localhost/app1/js/app.js"));
        // A URL outside the package's related URLs gets null, which leaves the request to the
        // WebView.
        assertNull(proxy.shouldInterceptRequest(new SystemWebResourceRequest("https://localhost/other/index.html")));

        // update: the server answers with a bsdiff patch from the installed version and its md5; the new zip is
        // rebuilt from the installed one, not downloaded
        server.addPackage(app1, "2", zip("<h1>v2</h1>"));
        // Version 2 is now on the server while version 1 is installed, so this update moves from 1
        // to 2.
        Object updated = update();
        assertTrue(String.valueOf(updated), updated instanceof PackageInfo);
        assertEquals("2", DGOffline.matchPackageInfo("h5pkg://app1/index.html").getVersion());
        proxy.loadUrl("h5pkg://app1/");
        assertEquals("<h1>v2</h1>", page(proxy, "h5pkg://app1/index.html"));
        assertTrue(server.requests().toString(), server.requests().contains("/h5pkg/file/app1/1-2.patch"));
        // The request log proves which path the update took: the 1-2 patch was fetched and the
        // full 2.zip was not.
        assertFalse(server.requests().contains("/h5pkg/file/app1/2.zip"));
    }

    @Test
    public void installsThePackageBuiltIntoTheAssets() throws Exception {
        // src/test/assets/h5pkg/app2: manifest.json and app2_1.zip
        IOfflineLoaderProxy proxy = DGOffline.getOfflineLoaderProxyFactory().create(new WebView(RuntimeEnvironment.getApplication()));
        // Nothing in this test installs app2; it only waits until the package answers.
        await(proxy, "h5pkg://app2/index.html");
        proxy.loadUrl("https://localhost/app2/");
        assertEquals("<h1>built in</h1>", page(proxy, "https://localhost/app2/"));
    }

    @Test
    public void aRangeRequestIsAnsweredFromItsOffset() throws Exception {
        IOfflineLoaderProxy proxy = DGOffline.getOfflineLoaderProxyFactory().create(new WebView(RuntimeEnvironment.getApplication()));
        await(proxy, "h5pkg://app2/index.html");
        proxy.loadUrl("https://localhost/app2/");
        // The request supplies only a URL and headers. "bytes=4-" asks for everything from byte 4,
        // so "<h1>built in</h1>" minus its first four bytes "<h1>" gives "built in</h1>" with
        // status 206.
        WebResourceResponse response = proxy.shouldInterceptRequest(new WebResourceRequestProxy() {
            public Uri getUrl() { return Uri.parse("https://localhost/app2/"); }
            public Map<String, String> getRequestHeaders() { return Collections.singletonMap("Range", "bytes=4-"); }
        }).toSystemWebResourceResponse();
        assertEquals(206, response.getStatusCode());
        assertEquals("built in</h1>", new String(okio.Okio.buffer(okio.Okio.source(response.getData())).readByteArray(), StandardCharsets.UTF_8));
    }

    @Test
    public void anUpdateTheServerAnswersWithAnErrorEnds() throws Exception {
        // Only h5pkgByIdAPI is replaced, with a /h5pkg/gone path on the same server; the other
        // environment values stay as init wrote them.
        DGStorage.INSTANCE.getKvStorage().put("dev_app_current_environment_json", new JSONObject(
                server.environment("app1", "secret1")).put("h5pkgByIdAPI", server.url("/h5pkg/gone")).toString());
        DGConfigServiceImpl config = new DGConfigServiceImpl();
        // init already registered a service under this name, so it is removed before the rebuilt
        // one, which reads the changed environment, takes its place.
        DGServiceManager.unregister(IDGConfigService.class, "");
        DGServiceManager.register(IDGConfigService.class, "", () -> config);
        Object updated = update();
        // The error callback's DGOfflineException is what update returns, since its text does not
        // mention "is in flow".
        assertTrue(String.valueOf(updated), updated instanceof DGOfflineException);
    }
}
