/*
 * Forwards progress and visibility calls to an IBridgeIndicator given at construction, and does
 * nothing when that indicator is null. progress(View, int) drops the view and goes through
 * setProgress, so both progress entry points reach the indicator the same way.
 */
package com.bratetia.bridge.common;

import android.view.View;

public class BridgeIndicatorController implements IBridgeIndicatorController{
    /**
     * May be null; every method that uses it checks for null first, except offerIndicator, which
     * returns it as is.
     */
    private final IBridgeIndicator mIndicator;

    public BridgeIndicatorController(IBridgeIndicator indicator) {
        this.mIndicator = indicator;
    }

    @Override
    public void finish(){
        if(this.mIndicator != null) {
            this.mIndicator.hide();
        }
    }

    public void reset(){
        if(this.mIndicator != null) {
            this.mIndicator.reset();
        }
    }
    @Override
    public void setProgress(int progress){
        if(this.mIndicator != null) {
            this.mIndicator.setProgress(progress);
        }
    }

    @Override
    public void showIndicator() {
        if(this.mIndicator != null) {
            this.mIndicator.show();
        }
    }

    @Override
    public IBridgeIndicator offerIndicator() {
        return this.mIndicator;
    }
    @Override
    public void progress(View webview, int progress) {
        setProgress(progress);
    }
}
