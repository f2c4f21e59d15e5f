package com.rennetia.scnews.entiy;

import java.util.ArrayList;

/**
 * A drawer entry: a channel of the left menu or a service of the right one.
 */
public class LeftEntity {
    /**
     * ExpanListItemAdapter compares this id with the stored last selection to highlight the row.
     */
    public int id;
    public String name;
    /** Left menu icon URL. */
    public String icon;
    /** Right menu image URL. */
    public String image;
    public String link;
    /** Right menu: 0 service grid, 1 web page. */
    public int type;
    /** Left menu: 0/1/2 news rows, 3 web page. */
    public int style;

    public static class BaseLeftEntity {
        public ArrayList<LeftEntity> data;
    }
}
