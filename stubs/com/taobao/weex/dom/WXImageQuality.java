// Stand-in for the Weex SDK image-adapter types (com.taobao.weex), written from this project's calls.
package com.taobao.weex.dom;

/** The image quality a page asks for. */
public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
