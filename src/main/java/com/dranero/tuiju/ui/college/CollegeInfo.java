/*
 * One page of college posts as the server returns it: the page's CollegeVo items and whether
 * another page follows.
 */
package com.dranero.tuiju.ui.college;

import java.util.List;

public class CollegeInfo {

    /**
     * Package-private fields, so code in this package can also reach them directly.
     */
    boolean hasNextPage;
    List<CollegeVo> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<CollegeVo> getList() {
        return list;
    }

    public void setList(List<CollegeVo> list) {
        this.list = list;
    }
}
