/*
 * Lists the push bridge functions offered to script callers by building a list of five function
 * objects on each functionList call. All other registration behaviour comes from
 * BaseJSFunctionRegister.
 */
package com.bratetia.module.push;

import androidx.annotation.NonNull;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;
import com.bratetia.module.push.function.GetPushRegistrationIdFunction;
import com.bratetia.module.push.function.NotificationRemoveFunction;
import com.bratetia.module.push.function.PermissionCheckerFunction;
import com.bratetia.module.push.function.SetBadgeFunction;

import java.util.ArrayList;
import java.util.List;

public class PushJSFunctionRegister extends BaseJSFunctionRegister {

    @NonNull
    @Override
    public List<IJSFunction<?>> functionList() {
        // Fresh instances are made on each call, so changes to the returned list do not carry over
        // to later calls.
        List<IJSFunction<?>> list = new ArrayList<>();
        list.add(new GetPushRegistrationIdFunction());
        list.add(new NotificationChannel());
        list.add(new NotificationRemoveFunction());
        list.add(new PermissionCheckerFunction());
        list.add(new SetBadgeFunction());
        return list;
    }
}
