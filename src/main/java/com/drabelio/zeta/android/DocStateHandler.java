/*
 * Base for each page handler in a chain linked by nextHandler, sharing a data map that holds the
 * frame and message views by class name. updateState acts only when the message code changes. It
 * shows or hides the mask, sets the frame and corner colours, calls the subclass's onDocState and
 * then records the code. showMessage turns a message code into display text, using a resolver for
 * the no-card and wrong-card cases.
 */
package com.drabelio.zeta.android;

import com.drabelio.zeta.R2;
import com.drabelio.zeta.toyger.doc.ToygerDocState;
import com.drabelio.zeta.zdoc.ui.hint.MaskAndMessageViewWrapper;

import java.util.HashMap;

public abstract class DocStateHandler {

    public DocStateHandler nextHandler;

    public HashMap<String, Object> dataMap;
    /**
     * Starts at MIN_VALUE, so the first state always counts as a change.
     */
    public  int lastMessageCode = Integer.MIN_VALUE;

    public abstract String getName();

    public abstract void onDocState(final ToygerDocState docState);

    public abstract void onDestroy();

    public void onReset() {

    }

    public DocStateHandler(HashMap<String, Object> dataMap) {
        this.dataMap = dataMap;
    }

    public void updateState(final ToygerDocState docState, String sessionId, int pageNumber) {
        // A repeated message code returns before onDocState, so subclasses see changes only.
        if (lastMessageCode == docState.messageCode) {
            return;
        }
        // Both views must already be in the data map under their class names.
        DocFrameView frameView =
                (DocFrameView) dataMap.get(DocFrameView.class.getName());

        MaskAndMessageViewWrapper messageView =
                (MaskAndMessageViewWrapper) dataMap.get(
                        MaskAndMessageViewWrapper.class.getName());

        if (docState.messageCode == ToygerDocState.TG_MESSAGE_STACK_TIME) {
            messageView.showMask();
            messageView.setMessage(R2.string.zdoc_msg_stack_time());
            // 检测框和角线均为亮色
            frameView.setFrameColor(R2.color.zdoc_line_color_light());
            frameView.setCornerColor(R2.color.zdoc_line_color_light());
        } else {
            // The earlier code is kept so that leaving the stack-time state can be detected.
            int preMessageCode = lastMessageCode;
            messageView.hideMask();
            if (preMessageCode == ToygerDocState.TG_MESSAGE_STACK_TIME) {
                // Leaving stack time restores the message text. Corners go back to the dark colour
                // only for no-card, and otherwise keep the light colour.
                showMessage(messageView, docState, sessionId, pageNumber);
                frameView.setFrameColor(R2.color.zdoc_line_color());
                if (docState.messageCode == ToygerDocState.TG_MESSAGE_NO_CARD) {
                    frameView.setCornerColor(R2.color.zdoc_line_cornor_color());
                }
            } else {
                frameView.setFrameColor(R2.color.zdoc_line_color());
                // Corners turn light once a document is detected.
                frameView.setCornerColor(docState.hasDoc ?
                        R2.color.zdoc_line_color_light() : R2.color.zdoc_line_cornor_color());
            }
        }

        onDocState(docState);
        // The code is recorded only after onDocState, which runs with the earlier code still
        // stored.
        lastMessageCode = docState.messageCode;
    }

    public void showMessage(final MaskAndMessageViewWrapper messageView, final ToygerDocState docState,
                            String sessionId, int pageNumber) {

        String message = getMessageText(docState.messageCode, sessionId, pageNumber);
        messageView.setMessage(message);

    }

    /**
     * Unknown codes give an empty string.
     */
    private String getMessageText(int messageCode, String sessionId, int pageNumber) {
        String ret = "";
        if (messageCode == ToygerDocState.TG_MESSAGE_BLUR) {
            ret = R2.string.zdoc_msg_blur();
        } else if (messageCode == ToygerDocState.TG_MESSAGE_INTEGRITY) {
            ret = R2.string.zdoc_msg_integrity();
        } else if (messageCode == ToygerDocState.TG_MESSAGE_NO_CARD) {
            ret = ScanMessageResolver.getNoCardMessage(sessionId, pageNumber);
        } else if (messageCode == ToygerDocState.TG_MESSAGE_WRONG_CARD) {
            ret = ScanMessageResolver.getWrongCardMessage(sessionId, pageNumber);
        } else if (messageCode == ToygerDocState.TG_MESSAGE_OCCLUSION) {
            ret = R2.string.zdoc_msg_occlusion();
        } else if (messageCode == ToygerDocState.TG_MESSAGE_REFLECTION) {
            ret = R2.string.zdoc_msg_reflection();
        } else if (messageCode == ToygerDocState.TG_MESSAGE_SHADOW) {
            ret = R2.string.zdoc_msg_shadow();
        } else if (messageCode == ToygerDocState.TG_MESSAGE_STACK_TIME) {
            ret = R2.string.zdoc_msg_stack_time();
        } else if (messageCode == ToygerDocState.TG_MESSAGE_TILTING) {
            ret = R2.string.zdoc_msg_tilting();
        } else if (messageCode == ToygerDocState.TG_MESSAGE_TOO_CLOSE) {
            ret = R2.string.zdoc_msg_too_close();
        } else if (messageCode == ToygerDocState.TG_MESSAGE_TOO_FAR) {
            ret = R2.string.zdoc_msg_too_far();
        }
        return ret;
    }
}
