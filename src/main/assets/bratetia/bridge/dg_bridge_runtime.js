window.dgRuntime = window.dgRuntime || {
    invoke: function(data) {
        data.__env_url = window.__env_url;
        window.android.bridgeInvoke(JSON.stringify(data));
    },
    subscribeEvent: function(data) {
        data.__env_url = window.__env_url;
        window.android.subscribeEvent(JSON.stringify(data));
    },
    nativeEvent: function(data) {
        data.__env_url = window.__env_url;
        window.android.nativeEvent(JSON.stringify(data));
    }
};
