/*
 * Serializable set of display options for an offline package app window: status bar colour and
 * style, fullscreen, navigation bar title text, colours and visibility, background colour and
 * orientation. Every accessor reads or writes one field with no conversion or validation, so
 * colour, style and orientation strings are kept exactly as given.
 */
package com.bratetia.library.offline.bean;

import java.io.Serializable;

/**
 * Window configurations in the offline package app.
 */
public class PackageWindow implements Serializable {

    /**
     * A fixed serialization id keeps previously serialized windows readable while the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 1292278517668696937L;

    /**
     * Colours and styles are plain strings, and no format is checked here.
     */
    private String statusColor;
    /**
     * Like navigationBarHidden below, this primitive flag defaults to false. A window that never
     * had them set is therefore neither fullscreen nor hides its navigation bar.
     */
    private boolean fullscreen;
    private String navigationBarTitleText;
    private String navigationBarTitleColor;
    private String navigationBarButtonColor;
    private String backgroundColor;
    private String orientation;
    private String statusBarStyle;
    private boolean navigationBarHidden;

    public String getBackgroundColor() {
        return backgroundColor;
    }


    public boolean getFullscreen() {
        return fullscreen;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String isNavigationBarButtonColor() {
        return navigationBarButtonColor;

    }

    public boolean isNavigationBarHidden() {
        return navigationBarHidden;
    }

    public String isNavigationBarTitleColor() {
        return navigationBarTitleColor;
    }

    public String isNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setNavigationBarButtonColor(String navigationBarButtonColor) {
        this.navigationBarButtonColor = navigationBarButtonColor;

    }

    public void setNavigationBarHidden(boolean navigationBarHidden) {
        this.navigationBarHidden = navigationBarHidden;
    }

    public void setNavigationBarTitleColor(String navigationBarTitleColor) {
        this.navigationBarTitleColor = navigationBarTitleColor;
    }

    public void setNavigationBarTitleText(String navigationBarTitleText) {
        this.navigationBarTitleText = navigationBarTitleText;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setStatusBarStyle(String statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }
}
