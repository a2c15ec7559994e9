/*
 * Pairs a request type fixed at construction with a list of values; getValueDataList returns the
 * list itself, so callers add values to it in place.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

public class BaseParams {
    private int requestType;
    private ArrayList<Object> valueDataList = new ArrayList<>();

    public BaseParams(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public ArrayList<Object> getValueDataList() {
        return valueDataList;
    }
}
