/*
 * Declares a type with no fields or methods of its own.
 */
package com.zalvora.easybeauty.bean;

public class NativePay {
}
