/*
 * Holds one page of results: page number, last-page flag and items. The list starts empty and has
 * no setter, so getList is not null after construction.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

public class BasePageInfoBean<T> extends BaseDataBean {
    private int pageNum;
    private boolean isLastPage;
    private ArrayList<T> list = new ArrayList<>();

    public int getPageNum() {
        return pageNum;
    }

    /**
     * The doubled "Is" comes from the field being named isLastPage.
     */
    public boolean isIsLastPage() {
        return isLastPage;
    }

    public ArrayList<T> getList() {
        return list;
    }
}
