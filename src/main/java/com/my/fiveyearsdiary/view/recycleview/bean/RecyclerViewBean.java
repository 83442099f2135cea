/*
 * A plain row model for lists. Data is an Object that readers cast according to type.
 */
package com.my.fiveyearsdiary.view.recycleview.bean;

/** One row of a list: its type, its span, its data and the search word to highlight in it. */
public class RecyclerViewBean {
    /**
     * The one row type named here; the type field can hold other values set by callers.
     */
    public static final int TYPE_CATEGORY_SUB_TILE = 1;

    private int type;
    /**
     * Only written; no getter for the span exists in this class.
     */
    private int span;
    private Object data;
    private String keyWord;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
