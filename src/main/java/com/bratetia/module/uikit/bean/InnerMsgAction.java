/*
 * Records what happened to one message, keyed by letterId. The delivered factory sets delivered
 * and dialogOpened, and the click factory sets read and dialogClicked. Flags a factory does not
 * set stay null rather than false.
 */
package com.bratetia.module.uikit.bean;

public class InnerMsgAction {
    private final String letterId;

    private Boolean delivered;
    private Boolean dialogOpened;
    private Boolean dialogClicked;
    private Boolean read;

    public InnerMsgAction(String letterId) {
        this.letterId = letterId;
    }

    public static InnerMsgAction getDeliveredAction(String letterId) {
        InnerMsgAction action = new InnerMsgAction(letterId);
        action.delivered = true;
        action.dialogOpened = true;
        return action;
    }

    public static InnerMsgAction getClickAction(String letterId) {
        InnerMsgAction action = new InnerMsgAction(letterId);
        action.read = true;
        action.dialogClicked = true;
        return action;
    }
}
