/*
 * Part of the stand-in for the app's server (see StubServer): the answer of every path the app
 * calls, computed over the live state in StubServer.data.
 */
package com.dranero.tuiju.server;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.server.StubServer.Fail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Routes {
    /** One request: method, path, query and body parameters, the token's user, an uploaded file. */
    static class Req {
        final String method, path;
        final Map<String, String> params = new HashMap<>();
        JSONObject user;
        byte[] file;
        String fileType, fileExt;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String param(String key) {
            String value = params.get(key);
            return value == null || value.equals("null") ? "" : value.trim();
        }

        int intParam(String key, int def) {
            try {
                return Integer.parseInt(param(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("/login/front", "/login/verification",
            "/login", "/login/register", "/login/password", "/login/wx", "/app/version", "/behavior/report"));
    private static final String[] SETTLE = {"", "未结算", "已结算", "已退款"};
    private static final String[] ORDER_TYPE = {"", "支付", "广告"};
    private static final int KS_AND_WX = -2;

    private final StubServer server;
    private final JSONObject data;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    /** Mini-program link jobs of /wx/shortplay/wxurl: publishId, userId, playId, polls, wxUrl, title. */
    private final List<JSONObject> wxJobs = new ArrayList<>();

    Routes(StubServer server) {
        this.server = server;
        this.data = server.data;
        for (Object u : data.getJSONArray("users")) defaults((JSONObject) u);
        session();
        content();
        plays();
        earnings();
    }

    Object call(Req r) {
        Function<Req, Object> route = routes.get(r.method + " " + r.path);
        if (route == null) throw new Fail(404, "接口不存在");
        if (r.user == null && !OPEN.contains(r.path)) throw new Fail(1004, "请先登录");
        return route.apply(r);
    }

    private void on(String method, String path, Function<Req, Object> route) {
        routes.put(method + " " + path, route);
    }

    // ---------------------------------------------------------------- session and user

    private void session() {
        on("GET", "/login/front", r -> data.get("front"));
        on("GET", "/login/verification", r -> {
            server.sendCode(phone(r));
            return null;
        });
        on("POST", "/login", r -> {
            JSONObject u = registered(phone(r));
            String password = u.getString("password");
            if (password == null || password.isEmpty() || !password.equals(r.param("phoneCode"))) {
                server.checkCode(u.getString("phone"), r.param("phoneCode"));
            }
            return server.token(u);
        });
        on("POST", "/login/register", r -> {
            String phone = phone(r);
            if (byPhone(phone) != null) throw new Fail("该手机号已注册，请直接登录");
            JSONObject parent = null;
            if (!r.param("invitation").isEmpty()) {
                parent = find("users", "invitation", r.param("invitation"));
                if (parent == null) throw new Fail("邀请码不存在");
            } else if (data.getJSONObject("front").getIntValue("closedPattern") == 0) {
                throw new Fail("请填写邀请码");
            }
            server.checkCode(phone, r.param("phoneCode"));
            return server.token(newUser(phone, parent));
        });
        on("POST", "/login/password", r -> {
            JSONObject u = registered(phone(r));
            if (r.param("password").isEmpty()) throw new Fail("请输入密码");
            server.checkCode(u.getString("phone"), r.param("phoneCode"));
            u.put("password", r.param("password"));
            return null;
        });
        on("POST", "/login/wx", r -> {
            JSONObject u = find("users", "wxOpenid", openid(r));
            if (u == null) {
                u = newUser("", null);
                u.put("wxOpenid", openid(r));
                u.put("wxName", r.param("nickname"));
                if (!r.param("nickname").isEmpty()) u.put("name", r.param("nickname"));
                if (!r.param("headUrl").isEmpty()) u.put("headUrl", r.param("headUrl"));
            }
            return server.token(u);
        });
        on("GET", "/login/info", r -> userVo(r.user));
        on("POST", "/login/info", r -> {
            if (!r.params.containsKey("name") && !r.params.containsKey("headUrl")) throw new Fail("没有要修改的信息");
            if (r.params.containsKey("name")) {
                if (r.param("name").isEmpty()) throw new Fail("昵称不能为空");
                if (r.param("name").length() > 16) throw new Fail("昵称不能超过16个字");
                r.user.put("name", r.param("name"));
            }
            if (r.params.containsKey("headUrl")) r.user.put("headUrl", r.param("headUrl"));
            return null;
        });
        on("POST", "/my/wx/binding", r -> {
            JSONObject other = find("users", "wxOpenid", openid(r));
            if (other != null && other != r.user) throw new Fail("该微信已绑定其他账号");
            r.user.put("wxOpenid", openid(r));
            r.user.put("wxName", r.param("nickname"));
            return null;
        });
        on("POST", "/my/wx/unbind", r -> {
            if (r.user.getString("wxOpenid").isEmpty()) throw new Fail("当前账号未绑定微信");
            r.user.put("wxOpenid", "");
            r.user.put("wxName", "");
            return null;
        });
        on("POST", "/app/upload", r -> {
            if (r.file == null || r.file.length == 0) throw new Fail("请选择要上传的文件");
            return obj("url", server.store(r.file, r.fileType, r.fileExt));
        });
        on("GET", "/my/account", r -> {
            List<JSONObject> orders = orders(r.user, -1);
            BigDecimal paid = BigDecimal.ZERO;
            for (Object log : r.user.getJSONArray("cashLog")) {
                if (((JSONObject) log).getIntValue("status") == 1) paid = paid.add(dec(((JSONObject) log).get("rmb")));
            }
            JSONObject vo = new JSONObject();
            BigDecimal unsettled = sum(orders, -1, o -> o.getIntValue("settleStatus") == 1, "yield");
            vo.put("balance", money(dec(r.user.get("balance"))));
            vo.put("withdrawalAmount", money(paid));
            vo.put("dayAmount", money(sum(orders, 0, o -> true, "yield")));
            vo.put("unsettledAmount", money(unsettled));
            // the 我的 tab's tip: 累计收益 = 可提现收益 + 未结算收益 + 累计提现收益
            vo.put("ownAmount", money(dec(r.user.get("balance")).add(unsettled).add(paid)));
            return vo;
        });
        on("GET", "/my/group", r -> {
            JSONObject vo = teamCounts(r.user);
            // the older team screen lists the members: status 0 direct, 1 indirect
            vo.put("list", team(r.user).stream().map(u -> {
                JSONObject row = pick(u, "id");
                row.put("nickname", u.get("name"));
                row.put("regDate", regDate(u).toString());
                row.put("status", u.getIntValue("parentId") == r.user.getIntValue("id") ? 0 : 1);
                return row;
            }).collect(Collectors.toList()));
            return vo;
        });
        on("GET", "/group/mygroup/in", r -> teamCounts(r.user));
        on("GET", "/group/mygroup/pager", r -> {
            String key = r.param("condtion");
            List<JSONObject> rows = team(r.user).stream()
                    .filter(u -> key.isEmpty() || u.getString("name").contains(key) || u.getString("phone").contains(key)
                            || virtuallyId(u).contains(key))
                    .map(u -> memberVo(u, r.user)).collect(Collectors.toList());
            // sort: 0 newest first, 1 today's income, 2 this month's income, 3 total income
            String[] keys = {"regDate", "dayIncome", "monthIncome", "totalIncome"};
            String by = keys[Math.max(0, Math.min(3, r.intParam("sort", 0)))];
            Comparator<JSONObject> order = by.equals("regDate") ? Comparator.comparing((JSONObject o) -> o.getString(by))
                    : Comparator.comparing((JSONObject o) -> dec(o.get(by)));
            rows.sort(order.reversed());
            return page(rows, r, 10);
        });
    }

    private String phone(Req r) {
        if (!r.param("phone").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return r.param("phone");
    }

    private JSONObject registered(String phone) {
        JSONObject u = byPhone(phone);
        if (u == null) throw new Fail("该手机号未注册");
        return u;
    }

    private String openid(Req r) {
        if (r.param("openid").isEmpty()) throw new Fail("微信授权失败，请重试");
        return r.param("openid");
    }

    JSONObject byPhone(String phone) {
        return find("users", "phone", phone);
    }

    JSONObject byId(int id) {
        return find("users", "id", id);
    }

    JSONObject newUser(String phone, JSONObject parent) {
        JSONArray users = data.getJSONArray("users");
        int id = users.stream().mapToInt(u -> ((JSONObject) u).getIntValue("id")).max().orElse(0) + 1;
        String invitation;
        do {
            invitation = "TJ" + (1000 + server.random.nextInt(9000));
        } while (find("users", "invitation", invitation) != null);
        JSONObject u = new JSONObject();
        u.put("id", id);
        u.put("phone", phone);
        u.put("name", "用户" + (phone.isEmpty() ? id : phone.substring(7)));
        u.put("headUrl", "/img/avatar_new.png");
        u.put("invitation", invitation);
        u.put("parentId", parent == null ? 0 : parent.getIntValue("id"));
        u.put("levelId", data.getJSONArray("vip").getJSONObject(0).getIntValue("id"));
        users.add(defaults(u));
        return u;
    }

    private JSONObject defaults(JSONObject u) {
        u.putIfAbsent("regDaysAgo", 0);
        u.putIfAbsent("balance", "0.00");
        for (String key : new String[]{"password", "wxOpenid", "wxName", "wxNum"}) u.putIfAbsent(key, "");
        for (String key : new String[]{"cashLog", "douyin", "findOrders", "read", "claimed"}) u.putIfAbsent(key, new JSONArray());
        return u;
    }

    private JSONObject level(JSONObject u) {
        JSONObject level = find("vip", "id", u.getIntValue("levelId"));
        return level != null ? level : data.getJSONArray("vip").getJSONObject(0);
    }

    private JSONObject userVo(JSONObject u) {
        JSONObject vo = pick(u, "id", "invitation", "name", "headUrl", "parentId", "phone");
        vo.put("iconUrl", level(u).get("iconUrl"));
        vo.put("levelName", level(u).get("levelName"));
        vo.put("ifBindingWx", u.getString("wxOpenid").isEmpty() ? 0 : 1);
        return vo;
    }

    /**
     * The monthly tasks as they stand for the user: recharge (in fen, this month and last) and direct members
     * of this month worked out from the records (the video tasks keep the data's progress), then the status:
     * 2 claimed by the user, else 3 where the data marks it under review, else 1 reached, else 0.
     */
    private JSONObject monthTasks(JSONObject u) {
        JSONObject tasks = JSONObject.parseObject(data.getJSONObject("monthTasks").toJSONString());
        List<JSONObject> orders = orders(u, -1);
        Map<String, Integer> cur = new HashMap<>();
        cur.put("recharge", sum(orders, 4, o -> o.getIntValue("orderType") == 1, "payAmount").movePointRight(2).intValue());
        cur.put("lastRecharge", sum(orders, 5, o -> o.getIntValue("orderType") == 1, "payAmount").movePointRight(2).intValue());
        cur.put("inviteFriend", (int) direct(u).stream().filter(o -> inPeriod(regDate(o), 4)).count());
        for (String list : new String[]{"recharge", "lastRecharge", "inviteFriend", "continuousDay", "lastContinuousDay"}) {
            for (Object o : tasks.getJSONArray(list)) {
                JSONObject task = (JSONObject) o;
                if (cur.containsKey(list)) task.put("cur", cur.get(list));
                task.put("status", u.getJSONArray("claimed").contains(task.getIntValue("id")) ? 2
                        : task.getIntValue("status") == 3 ? 3 : task.getIntValue("cur") >= task.getIntValue("max") ? 1 : 0);
            }
        }
        return tasks;
    }

    private LocalDate regDate(JSONObject u) {
        return LocalDate.now().minusDays(u.getIntValue("regDaysAgo"));
    }

    private String virtuallyId(JSONObject u) {
        return String.valueOf(100000 + u.getIntValue("id"));
    }

    private List<JSONObject> direct(JSONObject u) {
        return all("users").stream().filter(o -> o.getIntValue("parentId") == u.getIntValue("id")).collect(Collectors.toList());
    }

    /** Everyone registered under the user: direct members first, then theirs, and so on. */
    private List<JSONObject> team(JSONObject u) {
        List<JSONObject> team = new ArrayList<>(direct(u));
        for (int i = 0; i < team.size(); i++) {
            for (JSONObject o : direct(team.get(i))) if (!team.contains(o) && o != u) team.add(o);
        }
        return team;
    }

    private JSONObject teamCounts(JSONObject u) {
        List<JSONObject> team = team(u);
        int directNum = direct(u).size();
        JSONObject vo = new JSONObject();
        vo.put("num", team.size());
        vo.put("groupNum", team.size());
        vo.put("directNum", directNum);
        vo.put("indirectNum", team.size() - directNum);
        vo.put("dayNum", team.stream().filter(o -> inPeriod(regDate(o), 0)).count());
        vo.put("monthNum", team.stream().filter(o -> inPeriod(regDate(o), 4)).count());
        return vo;
    }

    private JSONObject memberVo(JSONObject u, JSONObject me) {
        JSONObject vo = pick(u, "id", "name", "headUrl", "parentId");
        String phone = u.getString("phone");
        vo.put("phone", phone.substring(0, 3) + "****" + phone.substring(7));
        vo.put("temPhone", phone);
        vo.put("virtuallyId", virtuallyId(u));
        vo.put("regDate", regDate(u).toString());
        vo.put("isDirect", u.getIntValue("parentId") == me.getIntValue("id") ? 1 : 0);
        vo.put("levelId", String.valueOf(level(u).get("id")));
        vo.put("levelName", level(u).get("levelName"));
        vo.put("levelIcon", level(u).get("iconUrl"));
        List<JSONObject> orders = orders(u, -1);
        String[] names = {"day", "week", "month", "lastMonth", "total"};
        int[] periods = {0, 2, 4, 5, -1};
        for (int i = 0; i < names.length; i++) {
            vo.put(names[i] + "Income", money(sum(orders, periods[i], o -> true, "yield")));
            vo.put(names[i] + "Recharge", money(sum(orders, periods[i], o -> o.getIntValue("orderType") == 1, "payAmount")));
        }
        List<JSONObject> direct = direct(u);
        vo.put("dayDirect", String.valueOf(direct.stream().filter(o -> inPeriod(regDate(o), 0)).count()));
        vo.put("weekDirect", String.valueOf(direct.stream().filter(o -> inPeriod(regDate(o), 2)).count()));
        vo.put("monthDirect", String.valueOf(direct.stream().filter(o -> inPeriod(regDate(o), 4)).count()));
        JSONObject parent = byId(u.getIntValue("parentId"));
        if (parent != null) {
            vo.put("parentName", parent.get("name"));
            vo.put("parentLevelId", String.valueOf(level(parent).get("id")));
            vo.put("parentLevelName", level(parent).get("levelName"));
            vo.put("parentLevelIcon", level(parent).get("iconUrl"));
        }
        return vo;
    }

    // ---------------------------------------------------------------- home, content, app

    private void content() {
        on("GET", "/homepage/init", r -> {
            JSONObject vo = pick(data.getJSONObject("home"), "slideshow", "tap", "myTap", "isMonthTask", "inletImg");
            String[] prefixes = {"", "ks", "wx"};
            for (int mt = 0; mt < 3; mt++) {
                List<JSONObject> plays = plays(mt);
                String bomb = mt == 0 ? "bombPlay" : prefixes[mt] + "BombPlay";
                String share = mt == 0 ? "sharePlay" : prefixes[mt] + "SharePlay";
                vo.put(bomb, plays.stream().filter(p -> p.getIntValue("isBoom") == 1).limit(6).map(this::playVo).collect(Collectors.toList()));
                vo.put(share, plays.stream().sorted(Comparator.comparingInt(p -> p.getIntValue("daysAgo")))
                        .limit(6).map(this::playVo).collect(Collectors.toList()));
            }
            return vo;
        });
        on("GET", "/homepage/popup", r -> data.get("popups"));
        on("GET", "/homepage/notice", r -> data.get("notices"));
        on("GET", "/homepage/course", r -> data.get("courses"));
        on("GET", "/homepage/share", r -> {
            JSONObject share = data.getJSONObject("share");
            JSONObject vo = pick(share, "images");
            vo.put("invitation", r.user.get("invitation"));
            vo.put("appShareImage", qr(server.absolute(share.getString("inviteLink")) + "?invitation=" + r.user.get("invitation")));
            return vo;
        });
        on("GET", "/app/version", r -> {
            JSONObject vo = pick(data.getJSONObject("version"), "currentVersion", "updateStatus", "downloadUrl", "context");
            if (!older(r.param("version"), vo.getString("currentVersion"))) vo.put("updateStatus", 0);
            return vo;
        });
        on("POST", "/behavior/report", r -> {
            if (r.param("behaviorName").isEmpty()) throw new Fail("behaviorName不能为空");
            server.reports.add(pick(new JSONObject(r.params), "behaviorName", "behaviorVal", "userId"));
            return null;
        });
        on("GET", "/my/knowledge/college", r -> page(all("college"), r, 15));
        on("GET", "/my/vip", r -> {
            List<JSONObject> levels = all("vip");
            int rank = levels.indexOf(level(r.user));
            Map<String, Integer> reached = new HashMap<>();
            reached.put("direct", direct(r.user).size());
            reached.put("team", team(r.user).size());
            reached.put("income", sum(orders(r.user, -1), -1, o -> true, "yield").intValue());
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < levels.size(); i++) {
                JSONObject vo = pick(levels.get(i), "backgroundUrl", "iconUrl", "levelName", "equities");
                vo.put("isCur", i == rank ? 1 : 0);
                vo.put("isTranscend", i <= rank ? 1 : 0);
                vo.put("nextName", rank + 1 < levels.size() ? levels.get(rank + 1).get("levelName") : "已是最高等级");
                JSONArray tasks = new JSONArray();
                for (Object t : levels.get(i).getJSONArray("tasks")) {
                    JSONObject task = pick((JSONObject) t, "text", "max");
                    task.put("cur", Math.min(task.getIntValue("max"), reached.getOrDefault(((JSONObject) t).getString("kind"), 0)));
                    tasks.add(task);
                }
                vo.put("tasks", tasks);
                list.add(vo);
            }
            return list;
        });
        on("GET", "/my/sys/notice", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : all("messages")) {
                JSONObject vo = pick(m, "id", "title", "content", "createTime");
                vo.put("isView", r.user.getJSONArray("read").contains(m.getIntValue("id")) ? 1 : 0);
                list.add(vo);
            }
            return list;
        });
        on("POST", "/my/sys/notice", r -> {
            JSONObject m = find("messages", "id", r.intParam("id", -1));
            if (m == null) throw new Fail("消息不存在");
            if (!r.user.getJSONArray("read").contains(m.getIntValue("id"))) r.user.getJSONArray("read").add(m.getIntValue("id"));
            return null;
        });
        on("GET", "/my/sub", r -> {
            JSONObject vo = pick(r.user, "name", "headUrl", "wxNum");
            JSONObject parent = byId(r.user.getIntValue("parentId"));
            if (parent != null) {
                vo.put("subName", parent.get("name"));
                vo.put("subHeadUrl", parent.get("headUrl"));
                vo.put("subWxNum", parent.get("wxNum"));
            }
            return vo;
        });
        on("POST", "/my/sub/wxnum", r -> {
            if (r.param("wxNum").isEmpty()) throw new Fail("请输入微信号");
            r.user.put("wxNum", r.param("wxNum"));
            return null;
        });
        on("GET", "/activity/month", r -> monthTasks(r.user));
        on("POST", "/activity/month", r -> {
            JSONObject tasks = monthTasks(r.user);
            String[] lists = r.param("isLast").equals("1") ? new String[]{"lastRecharge", "lastContinuousDay", "inviteFriend"}
                    : new String[]{"recharge", "continuousDay", "inviteFriend"};
            for (String list : lists) {
                for (Object o : tasks.getJSONArray(list)) {
                    JSONObject task = (JSONObject) o;
                    if (!task.getString("id").equals(r.param("id"))) continue;
                    if (task.getIntValue("status") != 1) throw new Fail("该任务当前不可领取");
                    r.user.getJSONArray("claimed").add(task.getIntValue("id"));
                    r.user.put("balance", money(dec(r.user.get("balance")).add(dec(task.get("rmb")))));
                    return null;
                }
            }
            throw new Fail("任务不存在");
        });
        on("GET", "/my/find/order", r -> {
            JSONObject vo = obj("findVideoUrl", data.get("findVideoUrl"));
            vo.put("orders", r.user.get("findOrders"));
            return vo;
        });
        on("GET", "/my/douyin/option", r -> r.user.get("douyin"));
        on("POST", "/my/find/order", r -> {
            for (String key : new String[]{"douyinId", "orderTime", "videoId"}) {
                if (r.param(key).isEmpty()) throw new Fail("请填写完整的找单信息");
            }
            boolean own = r.user.getJSONArray("douyin").stream().anyMatch(d -> r.param("douyinId").equals(((JSONObject) d).getString("douyinId")));
            if (!own) throw new Fail("该抖音号不属于当前账号");
            try {
                if (LocalDate.parse(r.param("orderTime")).isAfter(LocalDate.now())) throw new Fail("出单时间不能晚于今天");
            } catch (java.time.format.DateTimeParseException e) {
                throw new Fail("出单时间格式不正确");
            }
            JSONObject order = pick(new JSONObject(r.params), "douyinId", "videoId", "orderTime");
            order.put("status", 0);
            order.put("remark", "");
            r.user.getJSONArray("findOrders").add(0, order);
            return null;
        });
        on("GET", "/withdrawal", r -> r.user.get("withdrawal"));
        on("POST", "/withdrawal", r -> bindWithdrawal(r, false));
        on("POST", "/withdrawal/update", r -> bindWithdrawal(r, true));
        on("GET", "/withdrawal/agreement", r -> data.get("withdrawalAgreement"));
        on("GET", "/withdrawal/log", r -> r.user.get("cashLog"));
        on("POST", "/withdrawal/log", r -> {
            BigDecimal rmb;
            try {
                rmb = new BigDecimal(r.param("rmb"));
            } catch (NumberFormatException e) {
                throw new Fail("请输入正确的提现金额");
            }
            if (rmb.signum() <= 0 || rmb.scale() > 2) throw new Fail("请输入正确的提现金额");
            if (r.user.get("withdrawal") == null) throw new Fail("请先绑定提现信息");
            BigDecimal balance = dec(r.user.get("balance"));
            if (rmb.compareTo(balance) > 0) throw new Fail("提现金额不能大于账户余额");
            r.user.put("balance", money(balance.subtract(rmb)));
            JSONObject log = obj("rmb", money(rmb));
            log.put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            log.put("status", 0);
            log.put("remark", "");
            r.user.getJSONArray("cashLog").add(0, log);
            return null;
        });
    }

    private Object bindWithdrawal(Req r, boolean update) {
        if (update && r.user.get("withdrawal") == null) throw new Fail("请先绑定提现信息");
        if (!update && r.user.get("withdrawal") != null) throw new Fail("已绑定提现信息，请修改绑定信息");
        for (String key : new String[]{"identity", "num", "relName"}) {
            if (r.param(key).isEmpty()) throw new Fail("请填写完整的提现信息");
        }
        server.checkCode(r.user.getString("phone"), r.param("phoneCode"));
        r.user.put("withdrawal", pick(new JSONObject(r.params), "identity", "num", "relName"));
        return null;
    }

    /** Whether version a (dotted numbers) is older than version b; an empty a counts as older. */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q;
        }
        return a.isEmpty();
    }

    private static int num(String s) {
        return s.replaceAll("\\D", "").isEmpty() ? 0 : Integer.parseInt(s.replaceAll("\\D", ""));
    }

    // ---------------------------------------------------------------- short plays

    private void plays() {
        on("GET", "/shortPlay/pager", r -> page(searchPlays(r, 0), r, 15));
        on("GET", "/wx/shortplay/pager", r -> page(searchPlays(r, wxType(r)), r, 15));
        on("GET", "/shortPlay/theater", r -> theaters(0));
        on("GET", "/wx/theater", r -> theaters(wxType(r)));
        on("GET", "/shortPlay/fresh", r -> fresh(0));
        on("GET", "/ks/fresh", r -> fresh(1));
        on("GET", "/wx/fresh", r -> fresh(2));
        on("GET", "/shortPlay/app", r -> detail(r, 0));
        on("GET", "/ks/shortplay", r -> detail(r, 1));
        on("GET", "/wx/shortplay", r -> detail(r, 2));
        on("GET", "/shortPlay/recommend", r -> recommend(r, 0));
        on("GET", "/ks/recommend", r -> recommend(r, 1));
        on("GET", "/wx/recommend", r -> recommend(r, 2));
        on("GET", "/shortPlay/qr", r -> {
            if (r.param("link").isEmpty()) throw new Fail("链接不能为空");
            return obj("url", qr(r.param("link")));
        });
        on("POST", "/wx/shortplay/wxurl", r -> {
            JSONObject play = play(r.param("id"), 2);
            JSONObject job = wxJob(r.user, play);
            if (job == null || !job.getString("wxUrl").isEmpty()) {
                job = obj("publishId", "pub" + (wxJobs.size() + 1) + "-" + play.getString("id"));
                job.put("userId", r.user.getIntValue("id"));
                job.put("playId", play.getString("id"));
                job.put("polls", 0);
                job.put("wxUrl", "");
                job.put("title", "");
                wxJobs.add(job);
            }
            return obj("publishId", job.get("publishId"));
        });
        on("GET", "/wx/shortplay/wxurl", r -> {
            JSONObject job = wxJobs.stream().filter(j -> j.getString("publishId").equals(r.param("publicId"))).findFirst()
                    .orElseThrow(() -> new Fail("链接生成任务不存在"));
            // the link is ready on the second poll
            job.put("polls", job.getIntValue("polls") + 1);
            if (job.getIntValue("polls") >= 2 && job.getString("wxUrl").isEmpty()) {
                JSONObject play = play(job.getString("playId"), 2);
                job.put("wxUrl", "#小程序://" + theater(play).getString("name") + "/" + job.getString("publishId"));
                job.put("title", play.getString("name"));
            }
            return pick(job, "publishId", "wxUrl", "title");
        });
    }

    /** The mediaType sent on the /wx lists, where 0 (全部) stands for 快手 and 视频号 together. */
    private static int wxType(Req r) {
        return r.intParam("mediaType", 0) == 0 ? KS_AND_WX : r.intParam("mediaType", 0);
    }

    private static boolean ofType(JSONObject o, int mediaType) {
        return mediaType == KS_AND_WX ? o.getIntValue("mediaType") > 0 : o.getIntValue("mediaType") == mediaType;
    }

    private List<JSONObject> plays(int mediaType) {
        return all("plays").stream().filter(p -> ofType(p, mediaType)).collect(Collectors.toList());
    }

    private List<JSONObject> searchPlays(Req r, int mediaType) {
        String name = r.param("name"), appId = r.param("appId");
        return plays(mediaType).stream()
                .filter(p -> name.isEmpty() || p.getString("name").contains(name))
                .filter(p -> appId.isEmpty() || appId.equals(p.getString("appId")))
                .map(this::playVo).collect(Collectors.toList());
    }

    private List<JSONObject> theaters(int mediaType) {
        return all("theaters").stream().filter(t -> ofType(t, mediaType)).map(t -> pick(t, "appId", "name", "logo"))
                .collect(Collectors.toList());
    }

    private List<JSONObject> fresh(int mediaType) {
        List<JSONObject> groups = new ArrayList<>();
        plays(mediaType).stream().filter(p -> p.getIntValue("daysAgo") < 7)
                .sorted(Comparator.comparingInt(p -> p.getIntValue("daysAgo"))).forEach(p -> {
                    String date = LocalDate.now().minusDays(p.getIntValue("daysAgo")).toString();
                    if (groups.isEmpty() || !groups.get(groups.size() - 1).getString("date").equals(date)) {
                        JSONObject group = obj("date", date);
                        group.put("shortPlays", new JSONArray());
                        groups.add(group);
                    }
                    JSONObject item = playVo(p);
                    item.put("theaterIcon", theater(p).get("logo"));
                    groups.get(groups.size() - 1).getJSONArray("shortPlays").add(item);
                });
        return groups;
    }

    private JSONObject detail(Req r, int mediaType) {
        JSONObject play = play(r.param("id"), mediaType);
        JSONObject vo = playVo(play);
        vo.put("appIcon", theater(play).get("logo"));
        JSONObject defaults = data.getJSONObject("playDefaults").getJSONObject(String.valueOf(mediaType));
        for (String key : new String[]{"tag", "planCommission", "subsidy", "storageLink", "desc", "taskTags", "webLink", "qrUrl", "identify"}) {
            Object value = play.containsKey(key) ? play.get(key) : defaults.get(key);
            vo.put(key, value instanceof String ? ((String) value).replace("{id}", play.getString("id"))
                    .replace("{appId}", play.getString("appId")) : value);
        }
        if (mediaType == 2) {
            JSONObject job = wxJob(r.user, play);
            vo.put("wxStatus", job == null ? 0 : job.getString("wxUrl").isEmpty() ? 1 : 2);
            if (job != null) {
                vo.put("publishId", job.get("publishId"));
                vo.put("wxUrl", job.get("wxUrl"));
                vo.put("wxTitle", job.get("title"));
            }
        }
        return vo;
    }

    private List<JSONObject> recommend(Req r, int mediaType) {
        return plays(mediaType).stream().filter(p -> !p.getString("id").equals(r.param("id"))).limit(6)
                .map(p -> pick(p, "id", "icon", "name")).collect(Collectors.toList());
    }

    private JSONObject wxJob(JSONObject user, JSONObject play) {
        for (int i = wxJobs.size() - 1; i >= 0; i--) {
            JSONObject job = wxJobs.get(i);
            if (job.getIntValue("userId") == user.getIntValue("id") && job.getString("playId").equals(play.getString("id"))) return job;
        }
        return null;
    }

    private JSONObject play(String id, int mediaType) {
        JSONObject play = find("plays", "id", id);
        if (play == null || play.getIntValue("mediaType") != mediaType) throw new Fail("短剧不存在或已下架");
        return play;
    }

    private JSONObject theater(JSONObject play) {
        JSONObject theater = find("theaters", "appId", play.getString("appId"));
        return theater != null ? theater : new JSONObject();
    }

    private JSONObject playVo(JSONObject p) {
        JSONObject vo = pick(p, "id", "icon", "name", "appId", "mediaType", "isBoom");
        vo.put("appName", theater(p).get("name"));
        vo.put("isCurdate", p.getIntValue("daysAgo") == 0 ? 1 : 0);
        return vo;
    }

    private String qr(String link) {
        return "/qr?link=" + java.net.URLEncoder.encode(link, java.nio.charset.StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- earnings (data tab)

    private void earnings() {
        String[] prefixes = {"/my", "/ks", "/wx"};
        for (int i = 0; i < 3; i++) {
            int mediaType = i;
            on("GET", prefixes[i] + "/promotion/data", r -> summary(r, mediaType));
            on("GET", prefixes[i] + "/promotion/shortplay", r -> {
                int orderStatus = r.intParam("orderStatus", 0), settleStatus = r.intParam("settleStatus", 0);
                String key = r.param("condtion");
                List<JSONObject> rows = orders(r.user, mediaType).stream()
                        .filter(o -> inPeriod(orderDate(o), r.intParam("status", 0)))
                        .filter(o -> orderStatus == 0 || o.getIntValue("orderType") == orderStatus)
                        .filter(o -> settleStatus == 0 || o.getIntValue("settleStatus") == settleStatus)
                        .map(this::orderVo)
                        .filter(o -> key.isEmpty() || o.getString("name").contains(key) || o.getString("videoId").contains(key)
                                || o.getString("planId").contains(key))
                        .collect(Collectors.toList());
                return page(rows, r, 5);
            });
        }
        on("GET", "/ks/promotion", r -> fullSummary(r, 1, "快手推广数据"));
        on("GET", "/wx/promotion", r -> fullSummary(r, 2, "视频号推广数据"));
    }

    private JSONObject summary(Req r, int mediaType) {
        List<JSONObject> orders = orders(r.user, mediaType);
        int period = r.intParam("status", 0);
        JSONObject vo = new JSONObject();
        vo.put("dayRecharge", money(sum(orders, period, o -> o.getIntValue("orderType") == 1, "payAmount")));
        vo.put("dayOrderCommission", money(sum(orders, period, o -> o.getIntValue("orderType") == 1, "yield")));
        vo.put("dayAdCommission", money(sum(orders, period, o -> o.getIntValue("orderType") == 2, "yield")));
        vo.put("dayDyCommission", money(sum(orders, period, o -> true, "planAccount")));
        vo.put("dayRefundAccount", money(sumRefunds(orders, period)));
        vo.put("refundAccount", money(sumRefunds(orders, period)));
        return vo;
    }

    private JSONObject fullSummary(Req r, int mediaType, String title) {
        JSONObject vo = summary(r, mediaType);
        List<JSONObject> orders = orders(r.user, mediaType);
        vo.put("title", title);
        vo.put("recharge", money(sum(orders, -1, o -> o.getIntValue("orderType") == 1, "payAmount")));
        vo.put("orderCommission", money(sum(orders, -1, o -> o.getIntValue("orderType") == 1, "yield")));
        vo.put("adCommission", money(sum(orders, -1, o -> o.getIntValue("orderType") == 2, "yield")));
        vo.put("refundAccount", money(sumRefunds(orders, -1)));
        vo.put("shortPlays", orders.stream().filter(o -> inPeriod(orderDate(o), r.intParam("status", 0))).map(this::orderVo).collect(Collectors.toList()));
        return vo;
    }

    /** The user's orders on one platform (-1: all), newest first. */
    private List<JSONObject> orders(JSONObject u, int mediaType) {
        return all("orders").stream().filter(o -> o.getIntValue("userId") == u.getIntValue("id"))
                .filter(o -> mediaType < 0 || o.getIntValue("mediaType") == mediaType)
                .sorted(Comparator.comparingInt((JSONObject o) -> o.getIntValue("daysAgo")).thenComparing(o -> o.getString("time"), Comparator.reverseOrder()))
                .collect(Collectors.toList());
    }

    private LocalDate orderDate(JSONObject o) {
        return LocalDate.now().minusDays(o.getIntValue("daysAgo"));
    }

    /** Sum of a field over the orders of the period (-1: all time) that match; refunded orders count nothing. */
    private BigDecimal sum(List<JSONObject> orders, int period, Predicate<JSONObject> match, String field) {
        return orders.stream().filter(o -> o.getIntValue("settleStatus") != 3 && match.test(o))
                .filter(o -> period < 0 || inPeriod(orderDate(o), period))
                .map(o -> dec(o.get(field))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private BigDecimal sumRefunds(List<JSONObject> orders, int period) {
        return orders.stream().filter(o -> o.getIntValue("settleStatus") == 3)
                .filter(o -> period < 0 || inPeriod(orderDate(o), period))
                .map(o -> dec(o.get("payAmount"))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private JSONObject orderVo(JSONObject o) {
        JSONObject play = find("plays", "id", o.getString("playId"));
        JSONObject vo = pick(o, "videoId", "planId", "mediaType");
        vo.put("icon", play.get("icon"));
        vo.put("name", play.get("name"));
        vo.put("appName", theater(play).get("name"));
        vo.put("settle", SETTLE[o.getIntValue("settleStatus")]);
        vo.put("yieldStatus", ORDER_TYPE[o.getIntValue("orderType")]);
        String date = orderDate(o).toString();
        vo.put("date", date);
        vo.put("payTime", date + " " + o.getString("time"));
        vo.put("publishTime", date + " " + o.getString("time"));
        for (String key : new String[]{"payAmount", "planAccount", "yield"}) vo.put(key, money(dec(o.get(key))));
        return vo;
    }

    /** Periods of the data tab: 0 today, 1 yesterday, 2 last 7 days, 3 last 30 days, 4 this month, 5 last month. */
    private static boolean inPeriod(LocalDate d, int period) {
        LocalDate today = LocalDate.now();
        switch (period) {
            case 1:
                return d.equals(today.minusDays(1));
            case 2:
                return !d.isBefore(today.minusDays(6)) && !d.isAfter(today);
            case 3:
                return !d.isBefore(today.minusDays(29)) && !d.isAfter(today);
            case 4:
                return YearMonth.from(d).equals(YearMonth.from(today));
            case 5:
                return YearMonth.from(d).equals(YearMonth.from(today).minusMonths(1));
            default:
                return d.equals(today);
        }
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject page(List<?> rows, Req r, int defaultSize) {
        int num = Math.max(1, r.intParam("pageNum", 1)), size = Math.max(1, r.intParam("pageSize", defaultSize));
        int from = (int) Math.min(rows.size(), (long) (num - 1) * size), to = Math.min(rows.size(), from + size);
        JSONObject page = new JSONObject();
        page.put("pageNum", num);
        page.put("pageSize", size);
        page.put("total", rows.size());
        page.put("hasNextPage", to < rows.size());
        page.put("list", new ArrayList<>(rows.subList(from, to)));
        return page;
    }

    private List<JSONObject> all(String key) {
        return data.getJSONArray(key).stream().map(o -> (JSONObject) o).collect(Collectors.toList());
    }

    private JSONObject find(String key, String field, Object value) {
        for (Object o : data.getJSONArray(key)) {
            if (String.valueOf(value).equals(String.valueOf(((JSONObject) o).get(field)))) return (JSONObject) o;
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject vo = new JSONObject();
        for (String key : keys) if (from.containsKey(key)) vo.put(key, from.get(key));
        return vo;
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject vo = new JSONObject();
        vo.put(key, value);
        return vo;
    }

    private static BigDecimal dec(Object value) {
        return value == null || String.valueOf(value).isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
