/*
 * Answers the JS call navBarDesignSize with the screen size in density-independent units, the
 * pixel ratio, the current orientation and spacing values read from the hosting fragment's
 * DGNavigationBar. The spacing object is placed only under the key for the current orientation,
 * and the other orientation's key gets null.
 */
package com.bratetia.function.navbar;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.bridge.IBridgeFragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * <pre>
 *     desc   : 获取屏幕尺寸及导航栏设计尺寸
 * </pre>
 **/
public final class NavBarDesignSizeFunction extends BridgeFunction<JSONObject> {

    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) throws JSONException {
        // The navigation bar is read from the fragment, so any other source fails with INNER_ERROR
        // before anything is measured.
        if (!(source instanceof IBridgeFragment)) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "source need impl IDGBridgeFragment");
        }

        final DGNavigationBar navigationBar = ((IBridgeFragment)source).getNavigationBar();
        // Screen density divides the pixel sizes below; e.g. a 1080-pixel width at density 3.0 is
        // reported as 360.0.
        final float pixelRatio = ScreenUtils.getScreenDensity();

        // These values are put exactly as returned, without dividing by pixelRatio, unlike the
        // screen width and height.
        JSONObject defaultLocation = new JSONObject()
            .put("statusHeight", BarUtils.getStatusBarHeight())
            .put("contentBarHeight", navigationBar.getContentBarHeight())
            .put("contentBarSideOffset", navigationBar.getPaddingStart())
            .put("closeItemSpacing", navigationBar.getBackCloseSpacing())
            .put("customItemSpacing", navigationBar.getCustomItemSpacing());

        return JSFunctionResp.success(
            new JSONObject()
                .put("screenWidth", Float.valueOf(ScreenUtils.getScreenWidth() / pixelRatio))
                .put("screenHeight", Float.valueOf(ScreenUtils.getScreenHeight() / pixelRatio))
                .put("pixelRatio", Float.valueOf(pixelRatio))
                .put("currentOrientation", ScreenUtils.isPortrait() ? "portrait" : "landscape")
                .put("portrait", ScreenUtils.isPortrait() ? defaultLocation : null)
                .put("landscape", ScreenUtils.isPortrait() ? null : defaultLocation));

    }

    @Override
    public String funcName() {
        return "navBarDesignSize";
    }
}
