;(function() {
    if (window.%1$s) { return; }
    var runtime = function() { return window.%2$s; };
    var seq = 0;
    var callbacks = {};
    var handlers = {};
    var nextId = function(prefix) { seq += 1; return prefix + Date.now().toString(36) + '_' + seq; };
    window.%1$s = {
        info: { supportFunctions: [] },
        // 调用 JS 函数，应答经 __callback 回到 callback
        invoke: function(action, param, callback) {
            var id = nextId('cb_');
            if (typeof callback === 'function') { callbacks[id] = callback; }
            runtime().invoke({ action: action, callbackKey: id, param: JSON.stringify(param || {}) });
            return id;
        },
        // 监听 native 发来的事件（__fire 的 eventId）
        on: function(eventId, handler, once) {
            if (typeof handler !== 'function') { return; }
            (handlers[eventId] = handlers[eventId] || []).push({ fn: handler, once: !!once });
        },
        off: function(eventId, handler) {
            if (!handler) { delete handlers[eventId]; return; }
            handlers[eventId] = (handlers[eventId] || []).filter(function(h) { return h.fn !== handler; });
        },
        // 订阅事件函数（如 onPagePause），返回 eventId
        nativeEvent: function(name, handler, once, param) {
            var id = nextId('ev_');
            this.on(id, handler, once);
            runtime().nativeEvent({ name: name, action: 'on', id: id, once: !!once, param: JSON.stringify(param || {}) });
            return id;
        },
        offNativeEvent: function(name, id) {
            this.off(id);
            runtime().nativeEvent({ name: name, action: 'off', id: id });
        },
        // 页面间事件总线：on / off / trigger
        subscribeEvent: function(name, handler, once) {
            var id = nextId('bus_');
            this.on(id, handler, once);
            runtime().subscribeEvent({ name: name, action: 'on', id: id, once: !!once, param: '{}' });
            return id;
        },
        unsubscribeEvent: function(name) {
            runtime().subscribeEvent({ name: name, action: 'off', param: '{}' });
        },
        triggerEvent: function(name, post) {
            runtime().subscribeEvent({ name: name, action: 'trigger', post: post, param: '{}' });
        },
        __callback: function(id, resp) {
            var callback = callbacks[id];
            delete callbacks[id];
            if (callback) { callback(resp); }
        },
        __fire: function(eventId, data) {
            var list = handlers[eventId] || [];
            handlers[eventId] = list.filter(function(h) { return !h.once; });
            list.forEach(function(h) { h.fn(data); });
        },
        init: function() {
            if (this.ready) { return; }
            this.ready = true;
            document.dispatchEvent(new Event('dgBridgeReady'));
        }
    };
})();
