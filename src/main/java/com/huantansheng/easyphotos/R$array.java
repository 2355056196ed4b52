/*
 * Exposes one array resource identifier as a compile-time constant.
 */
package com.huantansheng.easyphotos;

public final class R$array {
    public static final int page_array=0x7f030004;

    private R$array() {}
}
