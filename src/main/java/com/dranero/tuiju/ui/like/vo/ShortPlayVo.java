/*
 * One page of short plays as HomeInitVo.PlayDTO items plus whether another page follows, the same
 * shape as PageResponse<HomeInitVo.PlayDTO>.
 */
package com.dranero.tuiju.ui.like.vo;

import com.dranero.tuiju.ui.main.vo.HomeInitVo;

import java.util.List;

/**
 * Shares its simple name with ui.data.vo.ShortPlayVo, which holds a single data row instead.
 */
public class ShortPlayVo {

    private boolean hasNextPage;
    private List<HomeInitVo.PlayDTO> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<HomeInitVo.PlayDTO> getList() {
        return list;
    }

    public void setList(List<HomeInitVo.PlayDTO> list) {
        this.list = list;
    }
}
