/*
 * Keeps one shared store of the latest notice list, the unread notices (isView equal to 0) and
 * their count. getNotify fetches in the background, replaces all three values when the result
 * arrives, then posts TYPE_NOTIFY_UPDATE on the default EventBus so screens can read the new data.
 * Each getter returns whatever was last stored, null before the first result, or 0 for the count.
 */
package com.dranero.tuiju.ui.sub.notify;

import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.utils.event.EventCenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotifyHelper {

    private static NotifyHelper helper;
    private List<NotifyVo> notifyVoList;
    private int unReadCount = 0;
    private List<NotifyVo> unReadList;

    public static NotifyHelper getHelper() {
        if (helper == null) {
            helper = new NotifyHelper();
        }
        return helper;
    }

    public void getNotify() {
        RetrofitRequest.sendGetRequest("/my/sys/notice", null, new Subscriber<List<NotifyVo>>() {
            @Override
            public void onResult(List<NotifyVo> list) {
                notifyVoList = list;
                // The same unReadList object is cleared and refilled, so a caller still holding
                // the list from getUnReadList sees the new contents.
                if (unReadList == null) {
                    unReadList = new ArrayList<>();
                } else {
                    unReadList.clear();
                }
                int count = 0;
                if (list != null) {
                    for (NotifyVo notifyVo : list) {
                        if (notifyVo.getIsView() == 0) {
                            unReadList.add(notifyVo);
                            count++;
                        }
                    }
                }
                // The count always equals unReadList's size; a null response gives 0, an empty
                // unread list, and a null notifyVoList.
                unReadCount = count;
                // Posted even when the response list is null, so listeners are told the fetch has
                // finished.
                EventBus.getDefault().post(new EventCenter(EventCenter.TYPE_NOTIFY_UPDATE));
            }
        });
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public List<NotifyVo> getNotifyList() {
        return notifyVoList;
    }

    public List<NotifyVo> getUnReadList() {
        return unReadList;
    }
}
