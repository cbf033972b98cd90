/*
 * Callbacks a presenter uses to show or hide a progress dialog and to report API errors.
 */
package com.zalvora.easybeauty.base;

public interface BaseView {

    /**
     * 显示进度条
     *
     * @param msg
     */
    void showDialog(String msg);

    /**
     * 隐藏进度条
     */
    void dissMissDialog();

    /**
     * 显示错误提示
     */
    void showApiError(String errorMessage);

}
