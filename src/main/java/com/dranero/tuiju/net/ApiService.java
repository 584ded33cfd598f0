/*
 * Relative request paths for the login, user info, theater and short-play paging endpoints.
 */
package com.dranero.tuiju.net;

public interface ApiService {

    String loginFront = "/login/front";
    String getUserInfo = "/login/info";
    String getTheater = "/shortPlay/theater";
    String getShortPlayList = "/shortPlay/pager";

}
