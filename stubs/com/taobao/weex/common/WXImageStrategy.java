// Stand-in for the Weex SDK image-adapter types (com.taobao.weex), written from this project's calls.
package com.taobao.weex.common;

/** Extra loading options a page gives with an image. */
public class WXImageStrategy {
    public boolean isClipping;
    public boolean isSharpen;
    public String placeHolder;
}
