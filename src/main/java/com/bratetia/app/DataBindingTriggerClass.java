/*
 * Empty marker class carrying the BindingBuildInfo annotation for data binding.
 */
package com.bratetia.app;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
