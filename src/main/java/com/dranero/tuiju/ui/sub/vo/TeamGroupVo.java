package com.dranero.tuiju.ui.sub.vo;

import java.util.List;

/**
 * Read in two shapes: as a page of team members (hasNextPage, list) from /group/mygroup/pager, and
 * as one member row (nickname, id, regDate, status) in the list of /my/group.
 */
public class TeamGroupVo {
    private boolean hasNextPage;
    private List<TeamGroupItemVo> list;
    private String nickname;
    private int id;
    private String regDate;
    /**
     * 0：直推 其他：间推
     */
    private int status;

    public boolean isHasNextPage() {
        return this.hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<TeamGroupItemVo> getList() {
        return this.list;
    }

    public void setList(List<TeamGroupItemVo> list) {
        this.list = list;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRegDate() {
        return this.regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
