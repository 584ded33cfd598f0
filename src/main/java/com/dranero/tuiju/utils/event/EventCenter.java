/*
 * Carries one event between screens as an integer type code plus up to two integer payloads.
 * eventNumber is documented for values such as a tab index, and eventId holds a second value. The
 * TYPE_ constants are the type codes, numbered 1 to 8 with no repeats. Constructors that take
 * fewer arguments leave the remaining payloads at 0, so a receiver cannot tell an omitted value
 * from an explicit 0.
 */
package com.dranero.tuiju.utils.event;

/**
 * desc   : 事件传输中心
 */
public class EventCenter {
    /**
     * 用户信息更新
     */
    public static final int TYPE_USER_INFO = 1;

    /**
     * 短剧
     */
    public static final int TYPE_TAB_SKIT = 2;

    /**
     * 点赞
     */
    public static final int TYPE_TAB_LIKE = 3;

    /**
     * 登录返回
     */
    public static final int TYPE_LOGIN_BACK = 4;

    /**
     * 通知数据更新
     */
    public static final int TYPE_NOTIFY_UPDATE = 5;

    /**
     * type 我的 点击事件
     */
    public static final int TYPE_MINE_TAP = 6;

    /**
     * Continues the numbering after TYPE_MINE_TAP; a new type needs an unused value so receivers
     * switching on eventType stay unambiguous.
     */
    public static final int TYPE_SPH_CIRCLE = 7;

    public static final int TYPE_NEXT_DIALOG = 8;

    /**
     * 事件类型
     */
    private int eventType;
    /**
     * 事件Int值， 如tab index
     */
    private int eventNumber;

    /**
     * 事件Int值2
     */
    private int eventId;


    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(int eventNumber) {
        this.eventNumber = eventNumber;
    }

    public EventCenter(int eventType, int eventNumber) {
        this.eventType = eventType;
        this.eventNumber = eventNumber;
    }

    public EventCenter(int eventType, int eventNumber, int eventId) {
        this.eventType = eventType;
        this.eventNumber = eventNumber;
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public EventCenter(int eventType) {
        this.eventType = eventType;
    }
}
