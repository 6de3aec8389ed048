package com.melvalix.autolayout.config;

/**
 * 标记接口：实现它以使适配使用横屏中的尺寸
 */
public interface UseLandscape {
}
