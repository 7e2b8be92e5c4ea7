/*
 * Turns a data type name, or each data type of an operation, into a Permission record carrying its
 * access mode; the public builders differ only in the mode they pass down to build.
 */
package com.vivo.healthservice.kit.utils;

import com.vivo.healthservice.kit.bean.Permission;
import com.vivo.healthservice.kit.bean.data.DataType;
import com.vivo.healthservice.kit.bean.dbOperation.BaseOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions a request asks for: one per data type, read (rwType 1) or write (rwType 2).
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static List<Permission> buildReadPermission(String dataTypeName) {
        ArrayList<Permission> permissions = new ArrayList<>();
        // A single-element list, so this caller gets the same list shape as the operation-based
        // builders.
        permissions.add(build(dataTypeName, 1));
        return permissions;
    }

    public static List<Permission> buildReadPermissions(BaseOperation operation) {
        return buildPermissions(operation, 1);
    }

    public static List<Permission> buildWritePermissions(BaseOperation operation) {
        return buildPermissions(operation, 2);
    }

    /**
     * For example, buildWritePermissions on an operation with two data types returns two
     * permissions, both with rwType 2, in the operation's order.
     */
    private static List<Permission> buildPermissions(BaseOperation operation, int rwType) {
        ArrayList<Permission> permissions = new ArrayList<>();
        // An operation with a null type list yields an empty list, not null; duplicate types give
        // duplicate permissions, since nothing is deduplicated.
        if (operation.getDataTypes() != null) {
            for (DataType dataType : operation.getDataTypes()) {
                permissions.add(build(dataType.getName(), rwType));
            }
        }
        return permissions;
    }

    private static Permission build(String dataTypeName, int rwType) {
        Permission permission = new Permission();
        permission.setDataTypeName(dataTypeName);
        permission.rwType = rwType;
        return permission;
    }
}
