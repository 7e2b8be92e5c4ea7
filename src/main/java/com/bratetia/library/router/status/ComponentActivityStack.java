package com.bratetia.library.router.status;

import android.app.Activity;

import com.bratetia.library.base.Environment;
import com.bratetia.library.base.FrameworkFacade;

import java.util.Stack;

/**
 * The activity stack as FrameworkFacade's environment tracks it.
 */
public class ComponentActivityStack {

    private static final ComponentActivityStack INSTANCE = new ComponentActivityStack();

    public static ComponentActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * The first activity of the task the top activity runs in, or null.
     */
    public Activity getBottomActivity() {
        Environment environment = FrameworkFacade.INSTANCE.getEnvironment();
        Activity top = environment.topActivity();
        if (top == null) {
            return null;
        }
        Stack<Activity> stack = environment.getActivityStack().get(top.getTaskId());
        return stack == null || stack.isEmpty() ? null : stack.firstElement();
    }
}
