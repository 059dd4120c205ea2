/*
 * Web pages of the stand-in backend (see StubServer): plain HTML that the app opens in its WebView.
 * Their links use the app's saasm:// hooks (back, credit, payment, zmcredit_next, scan) and the
 * web login address /saasm/index/login where the app expects them.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static stubserver.StubServer.list;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

final class Pages {

    private Pages() {
    }

    static StubServer.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#333}p{line-height:1.6}"
                + "a.btn{display:block;margin:12px 0;padding:10px;background:#ffc22b;color:#fff;text-align:center;"
                + "border-radius:4px;text-decoration:none}input,select{display:block;width:100%;margin:8px 0;padding:6px}</style>"
                + "</head><body><h3>" + esc(title) + "</h3>" + body
                + "<a class=\"btn\" href=\"saasm://back\">返回</a></body></html>";
        return new StubServer.Raw(200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String p(String text) {
        return "<p>" + esc(text) + "</p>";
    }

    static String btn(String href, String text) {
        return "<a class=\"btn\" href=\"" + esc(href) + "\">" + esc(text) + "</a>";
    }

    private static final String LOGIN = btn("/saasm/index/login", "登录");

    static void register(StubServer s) {
        // 协议：/saasm/index/protocols 与 /saasm/protocols/<名称>
        StubServer.Route protocol = q -> {
            String key = q.path.startsWith("/saasm/index/") ? "protocols" : q.path.substring("/saasm/protocols/".length());
            JsonObject doc = s.seed.getAsJsonObject("pages").getAsJsonObject(key);
            return doc == null ? html("页面不存在", "") : html(str(doc, "title"), p(str(doc, "text")));
        };
        s.on("/saasm/index/protocols", protocol);
        s.on("/saasm/protocols/*", protocol);

        // 七星卡介绍与购买：购买经 saasm://payment 交给应用发起微信支付
        s.on("/saasm/sevenstar/introduce", q -> {
            StubServer.User u = q.user;
            StringBuilder b = new StringBuilder();
            if (u != null && !u.cardId.isEmpty()) {
                JsonObject card = s.find("star_cards", "id", u.cardId);
                b.append(p("您已开通" + str(card, "name") + "，卡号 " + u.cardNo + "，有效期至 " + u.cardEnd));
                if (u.audit == 1 || u.audit == 5) {
                    b.append(btn("saasm://credit", "去激活分期额度"));
                }
                return html("七星卡", b.toString());
            }
            for (JsonObject c : list(s.seed, "star_cards")) {
                if (!q.p("id").isEmpty() && !q.p("id").equals(str(c, "id"))) {
                    continue;
                }
                b.append("<h4>").append(esc(str(c, "name"))).append(" ￥").append(str(c, "price")).append("</h4>")
                        .append(p(str(c, "desc")));
                if (u == null) {
                    b.append(LOGIN);
                } else {
                    String id = str(c, "id");
                    b.append("<input id=\"n").append(id).append("\" placeholder=\"宝宝姓名\" value=\"").append(esc(u.childName)).append("\">")
                            .append("<select id=\"g").append(id).append("\"><option value=\"1\">男孩</option><option value=\"2\">女孩</option></select>")
                            .append("<input id=\"b").append(id).append("\" type=\"date\" value=\"").append(esc(u.childBirthday)).append("\">")
                            .append("<a class=\"btn\" href=\"#\" onclick=\"return pay('").append(id).append("')\">立即开通</a>");
                }
            }
            b.append("<script>function pay(id){location.href='saasm://payment?id='+id+'&child_name='"
                    + "+encodeURIComponent(document.getElementById('n'+id).value)+'&child_gender='+document.getElementById('g'+id).value"
                    + "+'&child_birthday='+document.getElementById('b'+id).value;return false;}"
                    + "function monitorResult(){location.reload();}</script>");
            return html("七星卡", b.toString());
        });

        // 星卡首页（未购卡用户）：各卡一个入口，链接到介绍与购买页
        s.on("/saasm/starcard/index", q -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject c : list(s.seed, "star_cards")) {
                b.append("<img src=\"").append(esc(str(c, "banner"))).append("\" width=\"100%\">").append(p(str(c, "desc")))
                        .append(btn("/saasm/sevenstar/introduce?id=" + str(c, "id"), str(c, "name") + " ￥" + str(c, "price")));
            }
            return html("星卡", b.toString());
        });

        // 芝麻信用授权（芝麻信用服务的替身）：同意后记下授权并转到 saasm://zmcredit_next
        s.on("/appc/zhima/auth", q -> {
            StubServer.User u = q.user;
            if (u == null) {
                return html("芝麻信用授权", p("请先登录") + LOGIN);
            }
            if (u.step < 3) {
                return html("芝麻信用授权", p("请先完成身份、个人和联系信息"));
            }
            // Unlike Zhima's authorisation, agreeing here checks no Alipay account; it only moves
            // the user to step 4 and redirects.
            if ("1".equals(q.p("agree"))) {
                s.zhimaAuthorised(u);
                return new StubServer.Raw(302, "text/plain", new byte[0], "saasm://zmcredit_next");
            }
            if (u.step >= 4) {
                return html("芝麻信用授权", p("已授权") + btn("saasm://zmcredit_next", "下一步"));
            }
            return html("芝麻信用授权", p("授权本应用查询您的芝麻信用分，用于评估分期额度。")
                    + btn("/appc/zhima/auth?agree=1", "同意授权"));
        });

        // 身份认证（支付宝认证的替身）
        s.on("/appc/credit/idauth", q -> html("身份认证", p("身份信息已提交认证（编号 " + q.p("biz_no") + "），请返回应用查看结果。")));

        // 支付结果与还款结果
        StubServer.Route result = q -> {
            StubServer.Order o = s.resolve(q.p("orderid"));
            if (o == null || o.user != q.user) {
                return html("支付结果", p("订单不存在"));
            }
            String what = "repay".equals(o.kind) ? "还款" : "支付";
            return html(what + "结果", p("订单号 " + o.no) + p("金额 ￥" + StubServer.yuan(o.due))
                    + p(s.paid(o) ? what + "成功" : "待" + what));
        };
        s.on("/saasm/order/result", result);
        s.on("/saasm/order/backresult", result);

        s.on("/saasm/qrcode/invalid", q -> {
            JsonObject sc = s.find("schools", "sid", q.p("sid"));
            return html("扫码支付", p(sc == null ? "机构不存在" : str(sc, "sb_short_name") + "暂不支持扫码支付")
                    + btn("saasm://scan", "重新扫码"));
        });

        s.on("/saasm/native/rightsdetail", q -> {
            JsonObject r = s.find("rights", "type", q.p("type"));
            return r == null ? html("权益", p("权益不存在")) : html(str(r, "cce_name"), p(str(r, "desc")));
        });

        s.on("/saasm/school", q -> {
            JsonObject sc = s.find("schools", "sid", q.p("sid"));
            if (sc == null) {
                return html("机构", p("机构不存在"));
            }
            String body = p(str(sc, "address")) + p("适合 " + str(sc, "start_age") + "-" + str(sc, "end_age") + " 岁，体验 "
                    + str(sc, "try_nums") + " 节") + p("已有 " + s.reservedCount(sc) + " 人预约/购买");
            return html(str(sc, "sb_short_name"), body + (num(sc, "show_btn_type") == 2
                    ? btn("/saasm/course/booking?sid=" + str(sc, "sid"), "预约课程") : ""));
        });

        // 预约课程：无 sid 时列出可预约的机构
        s.on("/saasm/course/booking", q -> {
            JsonObject sc = s.find("schools", "sid", q.p("sid"));
            if (sc == null) {
                StringBuilder b = new StringBuilder();
                for (JsonObject x : list(s.seed, "schools")) {
                    if (num(x, "show_btn_type") == 2 && "1".equals(str(x, "status"))) {
                        b.append(btn("/saasm/course/booking?sid=" + str(x, "sid"), str(x, "sb_short_name")));
                    }
                }
                return html("预约课程", b.toString());
            }
            return html(str(sc, "sb_short_name"), p("体验课 " + str(sc, "try_nums") + " 节，已约 " + s.reservedCount(sc)
                    + "/" + str(sc, "capacity")) + btn("/saasm/course/reserve?sid=" + str(sc, "sid"), "预约"));
        });
        s.on("/saasm/course/reserve", q -> q.user == null ? html("预约课程", p("请先登录") + LOGIN)
                : html("预约课程", p(s.reserve(q.user, q.p("sid")))));

        // 推荐机构：找不到机构时用户推荐一家
        s.on("/saasm/school/recommend", q -> q.p("name").isEmpty()
                ? html("推荐机构", "<form action=\"/saasm/school/recommend\"><input name=\"name\" placeholder=\"机构名称\">"
                        + "<input type=\"submit\" value=\"提交\"></form>")
                : html("推荐机构", p("感谢推荐「" + q.p("name") + "」，我们会尽快联系该机构。")));

        s.on("/saasm/activity", q -> {
            JsonObject a = s.find("activities", "id", q.p("id"));
            if (a == null) {
                return html("活动", p("活动不存在"));
            }
            return html(str(a, "act_name"), p(str(a, "act_address")) + p("适合 " + str(a, "act_sage") + "-" + str(a, "act_eage")
                    + " 岁，费用 ￥" + str(a, "sel_price")) + p("已报名 " + s.signedUp(a) + "/" + str(a, "limit") + " 人")
                    + btn("/saasm/activity/join?id=" + str(a, "id"), "立即报名"));
        });
        s.on("/saasm/activity/join", q -> q.user == null ? html("活动报名", p("请先登录") + LOGIN)
                : html("活动报名", p(s.signUp(q.user, q.p("id")))));
    }
}
