package com.obmeren.channel.bean;

/**
 * The member's cloud storage use, as the storage query answers it: size in bytes.
 */
public class SizeBean {
    public long size;
}
