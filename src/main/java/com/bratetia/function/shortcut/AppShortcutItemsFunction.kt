/*
 * Lists the app's dynamic shortcuts for the "getAppShortcutItems" bridge call, maps each one to a
 * JSON item, and returns them in an array under "items". The callback overload only adds the
 * ExecuteThread(thread = 2) annotation and defers to the base class.
 */
package com.bratetia.function.shortcut

import com.bratetia.bridge.api.ExecuteThread
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionResp
import com.bratetia.function.BridgeFunction

import org.json.JSONArray
import org.json.JSONObject

import androidx.core.content.pm.ShortcutManagerCompat

/**
 * 获取应用快捷方式列表
 */
class AppShortcutItemsFunction : BridgeFunction<JSONObject>() {

    override fun funcName(): String {
        return "getAppShortcutItems"
    }

    override fun run(source: IBridgeSource, param: JSONObject): JSFunctionResp {
        val array = JSONArray()
        ShortcutManagerCompat.getDynamicShortcuts(source.context()).forEach {
            val item = JSONObject()
            item.put("tag", it.id)
            item.put("title", it.shortLabel)
            item.put("subTitle", it.longLabel)
            // With org.json, putting a null value removes the key, so a shortcut without an
            // "open_url" extra gives an item with no openUrl; a missing "with_home_page" flag
            // reads as false.
            item.put("openUrl", it.intent.getStringExtra("open_url"))
            item.put("withMainPage", it.intent.getBooleanExtra("with_home_page", false))
            array.put(item)
        }

        val data = JSONObject()
        data.put("items", array)
        return JSFunctionResp.success(data)
    }

    @ExecuteThread(thread = 2)
    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
    }

}
