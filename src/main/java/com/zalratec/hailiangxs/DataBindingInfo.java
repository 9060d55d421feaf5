/*
 * Empty class that only carries the data binding build info annotation.
 */
package com.zalratec.hailiangxs;

@androidx.databinding.BindingBuildInfo
public class DataBindingInfo {
}
