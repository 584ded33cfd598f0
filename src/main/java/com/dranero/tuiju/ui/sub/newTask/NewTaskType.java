/*
 * Picks which badge icon and unit NewTaskAdapter shows for its rows.
 */
package com.dranero.tuiju.ui.sub.newTask;

public enum NewTaskType {
    RECHARGE, INVITE, VIDEO
}
