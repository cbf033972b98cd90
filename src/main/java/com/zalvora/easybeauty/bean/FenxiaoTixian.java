/*
 * Declares a class with no fields or methods, so its instances carry no state.
 */
package com.zalvora.easybeauty.bean;

public class FenxiaoTixian {
}
