/*
 * Broadcasts message strings to registered listeners, dropping blank ones and wrapping each other
 * message in one OrangeEvent that every listener shares. Listeners live in a static copy-on-write
 * set. Registering through any instance therefore affects all of them, and duplicate additions are
 * ignored. Listeners may also be added or removed during a broadcast without disturbing the loop,
 * which iterates over a snapshot.
 */
package app.events;

import com.blankj.utilcode.util.StringUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Mtop Xcmd 事件管理器
 */
public class OrangeEventManager {

    public static final String TAG = "mtopsdk.XcmdEventMgr";

    public static OrangeEventManager instance = null;

    public static Set<OrangeEventListener> listeners = new CopyOnWriteArraySet<>();

    public static OrangeEventManager getInstance() {
        if (instance == null) {
            synchronized (OrangeEventManager.class) {
                if (instance == null) {
                    instance = new OrangeEventManager();
                }
            }
        }
        return instance;
    }

    /**
     * xcmd=msg事件回调
     */
    public void onOrangeEvent(String msg) {
        // isSpace is true for null, empty or whitespace-only text, so none of these reach
        // listeners.
        if (StringUtils.isSpace(msg)) {
            return;
        }
        OrangeEvent mtopXcmdMsgEvent = new OrangeEvent(msg);
        for (OrangeEventListener listener : listeners) {
            // A listener that throws is swallowed, so the remaining listeners still receive the
            // event.
            try {
                listener.onEvent(mtopXcmdMsgEvent);
            } catch (Throwable e) {
                //ignore
            }
        }
    }

    /**
     * add OrangeEventListener
     *
     * @param listener OrangeEventListener
     */
    public void addListener(OrangeEventListener listener) {
        listeners.add(listener);
    }

    /**
     * remove OrangeEventListener
     *
     * @param listener OrangeEventListener
     */
    public void removeListener(OrangeEventListener listener) {
        listeners.remove(listener);
    }

}
