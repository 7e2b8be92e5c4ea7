package app.events;

/**
 * Mtop Xcmd 事件监听器
 */

public interface OrangeEventListener {

    /**
     * 监听处理事件
     */
    void onEvent(OrangeEvent event);
}
