package com.camera.scanner.imagetotext.pdfcreator.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A card of the home grid, or a section header (item type 0). A card has its icon (a drawable id),
 * the colour that tints it (-1 for none) and the camera settings it starts with: type, api_url
 * and whether several pages are taken.
 */
public class CardItem implements MultiItemEntity {
    public String title;
    public boolean isHeader;
    public Integer iconUrl;
    public int tintColor = -1;
    public int type;
    public String apiUrl;
    public boolean multiple;

    public CardItem(String title) {
        this.title = title;
        this.isHeader = true;
    }

    public CardItem(String title, Integer icon, int tintColor, int type, boolean multiple) {
        this.title = title;
        this.iconUrl = icon;
        this.tintColor = tintColor;
        this.type = type;
        this.multiple = multiple;
    }

    public CardItem(String title, Integer icon, int tintColor, int type) {
        this(title, icon, tintColor, type, false);
    }

    public CardItem(String title, Integer icon, int tintColor, boolean multiple) {
        this(title, icon, tintColor, 0, multiple);
    }

    /** The type given as text. */
    public CardItem(String title, Integer icon, String type, int tintColor) {
        this(title, icon, tintColor, Integer.parseInt(type), false);
    }

    @Override
    public int getItemType() {
        return isHeader ? 0 : 1;
    }
}
