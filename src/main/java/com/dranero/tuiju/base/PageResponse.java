/*
 * One page of results of any item type: the items on that page and whether another page follows
 * it.
 */
package com.dranero.tuiju.base;

import java.util.List;

public class PageResponse<T> {

    /**
     * A boolean field is false until set, so an unset flag reads as the last page.
     */
    private boolean hasNextPage;
    private List<T> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
