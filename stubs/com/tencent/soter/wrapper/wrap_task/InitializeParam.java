/*
 * Stand-in for com.tencent.soter.wrapper.wrap_task.InitializeParam (Tencent SOTER, not served): the scenes to prepare.
 */
package com.tencent.soter.wrapper.wrap_task;

public class InitializeParam {
    private int[] scenes;

    public static class InitializeParamBuilder {
        private final InitializeParam param = new InitializeParam();

        public InitializeParamBuilder setScenes(int... scenes) {
            param.scenes = scenes;
            return this;
        }

        public InitializeParam build() {
            return param;
        }
    }
}
