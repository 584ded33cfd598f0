/*
 * Holds one dated group from the fresh endpoints: the date shown as the header and the entries
 * listed beneath it.
 */
package com.dranero.tuiju.ui.sub.fresh;

import java.util.List;

public class FreshVo {
    private String date;
    private List<FreshItemVo> shortPlays;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<FreshItemVo> getShortPlays() {
        return shortPlays;
    }

    public void setShortPlays(List<FreshItemVo> shortPlays) {
        this.shortPlays = shortPlays;
    }
}
