/*
 * Bit-flag constants naming which dimensions of a view are to be scaled; each value is a distinct
 * power of two, so several can be OR-ed into one int and tested with a mask, for example WIDTH |
 * TEXTSIZE gives 0x05.
 */
package com.melvalix.autolayout.attr;

public interface Attrs {
    /**
     * 宽度
     */
    int WIDTH = 0x01;
    /**
     * 高度
     */
    int HEIGHT = 0x02;
    /**
     * 字体大小
     */
    int TEXTSIZE = 0x04;
    /**
     * 内部间隔
     */
    int PADDING = 0x08;
    /**
     * 外部间隔
     */
    int MARGIN = 0x10;
    /**
     * 外部left间隔
     */
    int MARGIN_LEFT = 0x20;
    /**
     * 外部right间隔
     */
    int MARGIN_RIGHT = 0x80;
    /**
     * 外部top间隔
     */
    int MARGIN_TOP = 0x40;
    /**
     * 外部bottom间隔
     */
    int MARGIN_BOTTOM = 0x100;
    /**
     * 内部left间隔
     */
    int PADDING_LEFT = 0x200;
    /**
     * 内部top间隔
     */
    int PADDING_TOP = 0x400;
    /**
     * 内部right间隔
     */
    int PADDING_RIGHT = 0x800;
    /**
     * 内部bottom间隔
     */
    int PADDING_BOTTOM = 0x1000;

}
