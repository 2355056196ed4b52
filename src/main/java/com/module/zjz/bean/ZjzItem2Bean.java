package com.module.zjz.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A card template (ID card, bank card ...) in the shape the camera reads it: its title, the
 * sample image ("simple"), and its pages, each with the pictures to take ("items": width and
 * height in mm, "parent" the hint image).
 */
public class ZjzItem2Bean implements Serializable {
    public String title;
    public String simple;
    public ArrayList<Page> page;

    /** The card's size, from its first picture, e.g. "85.6x54mm". */
    public String getPix() {
        Item item = page.get(0).items.get(0);
        return mm(item.width) + "x" + mm(item.height) + "mm";
    }

    private static String mm(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public static class Page implements Serializable {
        public ArrayList<Item> items;
    }

    public static class Item implements Serializable {
        public double width;
        public double height;
        public String parent;
    }
}
