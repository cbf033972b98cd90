/*
 * Holds no fields or methods, so an instance conveys only its type.
 */
package com.zalvora.easybeauty.event;

public class SimpleCardEvent {
}
