;(function() {
    if (window.JSBridge) { return; }
    // 拆出回调：success / fail / complete 之外的字段作为参数
    var split = function(data) {
        var param = {};
        data = data || {};
        Object.keys(data).forEach(function(k) {
            if (typeof data[k] !== 'function' && k !== 'sync') { param[k] = data[k]; }
        });
        return param;
    };
    var answer = function(data, resp) {
        data = data || {};
        var ok = resp && resp.res === '1';
        var body = resp ? resp.data : undefined;
        if (ok && typeof data.success === 'function') { data.success(body); }
        if (!ok && typeof data.fail === 'function') { data.fail(body); }
        if (typeof data.complete === 'function') { data.complete(body); }
    };
    window.JSBridge = {
        // 异步调用，返回 Promise，同时回调 success / fail / complete
        jsbInvokeCall: function(name, data) {
            var p = new Promise(function(resolve, reject) {
                window.dgBridge.invoke(name, split(data), function(resp) {
                    answer(data, resp);
                    (resp && resp.res === '1' ? resolve : reject)(resp ? resp.data : undefined);
                });
            });
            p.catch(function() {});
            return p;
        },
        // 同步调用：经 prompt 以 dgBridgeCall 前缀进入 native，直接返回应答
        jsbInvokeSyncCall: function(name, data) {
            var text = window.prompt('dgBridgeCall' + name, JSON.stringify({ param: JSON.stringify(split(data)) }));
            var resp = text ? JSON.parse(text) : null;
            answer(data, resp);
            return resp;
        },
        // 事件函数：data 为监听函数，或 { callback, once, param }；返回 eventId
        nativeEventCall: function(name, data) {
            if (typeof data === 'function') { data = { callback: data }; }
            data = data || {};
            if (data.action === 'off') { window.dgBridge.offNativeEvent(name, data.id); return data.id; }
            return window.dgBridge.nativeEvent(name, data.callback, data.once, data.param);
        },
        addExtJSAPI: function(ext) {
            Object.keys(ext || {}).forEach(function(k) { window.JSBridge[k] = ext[k]; });
        },
        addAutoExtJSAPI: function(ext) {
            Object.keys(ext || {}).forEach(function(k) {
                if (!window.JSBridge[k]) { window.JSBridge[k] = ext[k]; }
            });
        }
    };
})();
