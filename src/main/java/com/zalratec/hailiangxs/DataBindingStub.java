package com.zalratec.hailiangxs;

/**
 * Carries the data-binding annotation; it has no members.
 */
@androidx.databinding.e_2
public class DataBindingStub {
}
