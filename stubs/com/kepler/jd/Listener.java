// Stand-in for the JD Kepler (union) SDK (not served by any registry): its listener types.
package com.kepler.jd;

public interface Listener {
    interface OpenAppAction {
        /** 1: started, 3: the JD app is not installed, 8: the JD app opened. */
        void onStatus(int state, String msg);
    }

    interface AsyncInitListener {
        void onSuccess();

        void onFailure(String errorMsg);
    }
}
