/*
 * Routes an in-app page path to a screen. jump() compares the path against the PAGE_* constants in
 * order, using exact string equality, and starts the matching activity from the given context. A
 * path starting with "http" is shown in an ImageDialog instead, and PAGE_MORE posts an event
 * rather than opening a screen. Any path that matches nothing is silently ignored.
 */
package com.dranero.tuiju.utils;

import android.content.Context;
import android.content.Intent;

import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.ui.sub.CourseActivity;
import com.dranero.tuiju.ui.sub.InviteActivity;
import com.dranero.tuiju.ui.sub.NoticeActivity;
import com.dranero.tuiju.ui.sub.VipActivity;
import com.dranero.tuiju.ui.sub.advisor.AdvisorActivity;
import com.dranero.tuiju.ui.sub.fresh.FreshActivity;
import com.dranero.tuiju.ui.sub.newTask.NewTaskActivity;
import com.dranero.tuiju.ui.sub.notify.NotifyActivity;
import com.dranero.tuiju.ui.sub.orderback.OrderBackActivity;
import com.dranero.tuiju.ui.sub.team.TeamActivity;
import com.dranero.tuiju.utils.event.EventCenter;
import com.dranero.tuiju.view.ImageDialog;

import org.greenrobot.eventbus.EventBus;

public class JumpUtils {
    /**
     * Route keys accepted by jump(). A path must equal one of these exactly, with no query string
     * or trailing slash, to open its screen.
     */
    public static final String PAGE_NOTICE    = "/subcontract/pages/notice/notice";
    public static final String PAGE_COURSE    = "/subcontract/pages/tutorial/tutorial";
    public static final String PAGE_INVITE    = "/subcontract/pages/invite/invite";
    public static final String PAGE_FRESH     = "/subcontract/pages/fresh/fresh";
    public static final String PAGE_TASK      = "/subcontract/pages/task/task";
    public static final String PAGE_VIP       = "/subcontract/pages/vip/vip";
    public static final String PAGE_ADVISOR   = "/subcontract/pages/advisor/advisor";
    public static final String PAGE_ORDER_BACK = "/subcontract/pages/orderback/orderback";
    public static final String PAGE_TEAM     = "/subcontract/pages/team/team";
    public static final String PAGE_NOTIFY   = "/subcontract/pages/notify/notify";
    public static final String PAGE_MORE     = "/subcontract/pages/more/more";
    public static void jump(Context context, String path) {
        // The prefix check runs first, so any path beginning with "http" (including "https") never
        // reaches the page comparisons. A null path throws NullPointerException here.
        if (path.startsWith("http")) {
            // The dialog needs a PermissionActivity, so from any other context a web path does
            // nothing.
            if (context instanceof PermissionActivity) {
                new ImageDialog((PermissionActivity) context,path).show();
            }
        } else if (PAGE_NOTICE.equals(path)) {
            context.startActivity(new Intent(context, NoticeActivity.class));
        } else if (PAGE_COURSE.equals(path)) {
            context.startActivity(new Intent(context, CourseActivity.class));
        } else if (PAGE_INVITE.equals(path)) {
            context.startActivity(new Intent(context, InviteActivity.class));
        } else if (PAGE_VIP.equals(path)) {
            context.startActivity(new Intent(context, VipActivity.class));
        } else if (PAGE_TEAM.equals(path)) {
            context.startActivity(new Intent(context, TeamActivity.class));
        } else if (PAGE_MORE.equals(path)) {
            // No activity is started for this key. The event goes to whatever subscribers are
            // registered on the default EventBus, so it has no effect if none are listening.
            EventBus.getDefault().post(new EventCenter(EventCenter.TYPE_TAB_LIKE));
        } else if (PAGE_NOTIFY.equals(path)) {
            context.startActivity(new Intent(context, NotifyActivity.class));
        } else if (PAGE_ORDER_BACK.equals(path)) {
            context.startActivity(new Intent(context, OrderBackActivity.class));
        } else if (PAGE_ADVISOR.equals(path)) {
            context.startActivity(new Intent(context, AdvisorActivity.class));
        }else if (PAGE_FRESH.equals(path)) {
            context.startActivity(new Intent(context, FreshActivity.class));
        } else if (PAGE_TASK.equals(path)) {
            context.startActivity(new Intent(context, NewTaskActivity.class));
        }
    }
}
