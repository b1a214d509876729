/*
 * Empty class that only carries the BindingBuildInfo annotation for data binding.
 */
package com.zenbezo.yestv;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
