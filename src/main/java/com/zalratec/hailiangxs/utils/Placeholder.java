package com.zalratec.hailiangxs.utils;

// 占位
public class Placeholder {
}
