package com.vivo.healthservice.kit.cloud;

import com.vivo.healthservice.kit.bean.Permission;

import java.util.List;

/**
 * 云端授权参数: the URL the code is sent back to and the permissions asked for.
 */
public final class AuthParam {
    private final String redirectUrl;
    private final List<Permission> permissionList;

    public AuthParam(String redirectUrl, List<Permission> permissionList) {
        this.redirectUrl = redirectUrl;
        this.permissionList = permissionList;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public List<Permission> getPermissionList() {
        return permissionList;
    }
}
