package com.bratetia.module.media.selector

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener

/**
 * Shows the purpose of the permissions the selector asks for over its screen.
 */
class OnPermissionDescription : OnPermissionDescriptionListener {
    override fun onPermissionDescription(fragment: Fragment, permissionArray: Array<String>) {
        (fragment.view as? ViewGroup)?.let { PermissionHelper.addPermissionDescription(false, it, permissionArray) }
    }

    override fun onDismiss(fragment: Fragment) {
        (fragment.view as? ViewGroup)?.let { PermissionHelper.removePermissionDescription(it) }
    }
}
