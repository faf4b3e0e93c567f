// Replacement for the app's server, which can't be had here: a small HTTP server on this machine.
// It takes GET /<anything>.do?body=<cipher>, opens the envelope with whichever of the app's keys
// decrypts it, answers by data_type from data it keeps in memory (loaded from data.json beside
// this file), and seals the answer with the key its caller reads it with.
package localserver;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qr.shandao.config.ParameterConfig;
import com.qr.shandao.utils.AESUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class LocalServer {

    /** The key literals of the app's requests. */
    static final List<String> KEYS = Arrays.asList("YOUR_AES_KEY", "YOUR_AES_KEY_16B", "AES_KEY_16_BYTES",
            "AES_KEY_PLACEHOLDER", "REPLACE_WITH_KEY", "APP_KEY_PLACEHOLDER");
    /** CJSON's key: these data types are sent under another key but read through CJSON.getContent. */
    static final String CJSON_KEY = "YOUR_AES_KEY_16B";
    static final List<String> READ_BY_CJSON = Arrays.asList("App1030", "AppAliPay", "AppWxPay", "AppInvoicet");

    static final int PAGE_SIZE = 10;

    private final HttpServer http;
    private final JSONObject db;
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private LocalServer(HttpServer http, JSONObject db) {
        this.http = http;
        this.db = db;
    }

    /** Starts a server on a free port of 127.0.0.1 with the data of data.json. */
    public static LocalServer start() throws IOException {
        JSONObject db;
        try (InputStream in = LocalServer.class.getResourceAsStream("data.json")) {
            db = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        final LocalServer server = new LocalServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), db);
        server.http.createContext("/", exchange -> {
            try {
                server.handle(exchange);
            } catch (RuntimeException e) {
                server.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.http.start();
        return server;
    }

    /** This server's address, such as http://127.0.0.1:40123: the value for HttpUtils.SERVER_PROPERTY. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The files the app fetches: pages, pictures and report PDFs. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        if (db.getJSONObject("pages").containsKey(path)) {
            send(exchange, 200, "text/html; charset=utf-8", db.getJSONObject("pages").getString(path).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/e/access.php")) {
            JSONObject order = find("pay_orders", "orderNo", query(exchange.getRequestURI().getRawQuery()).get("orderNo"));
            send(exchange, order == null ? 404 : 200, "text/html; charset=utf-8", html(order == null ? "无此报告" : "第三方存证报告",
                    order == null ? "" : "<p>报告编号 " + order.getString("report_code") + "</p><p>合同编号 " + order.getString("code")
                            + "</p><p>金额 " + order.getString("price") + "</p><p>" + (order.getBooleanValue("paid") ? "已支付" : "未支付") + "</p>").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/e/evidence.php")) {
            JSONObject report = find("reports", "pdfCode", query(exchange.getRequestURI().getRawQuery()).get("pdfCode"));
            send(exchange, report == null ? 404 : 200, "text/html; charset=utf-8", html(report == null ? "无此报告" : "存证报告",
                    report == null ? "" : "<p>" + report.getString("good_name") + "</p><p>" + report.getString("address") + " "
                            + report.getString("detail") + "</p><p>" + report.getString("code") + "</p><p>" + report.getString("createTime") + "</p>")
                    .getBytes(StandardCharsets.UTF_8));
        } else if (path.contains("/report/") && path.endsWith(".pdf")) {
            JSONObject order = find("pay_orders", "orderNo", path.substring(path.indexOf("/report/") + 8, path.length() - 4));
            if (order == null || !order.getBooleanValue("paid")) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/pdf", pdf("Report " + order.getString("report_code"),
                        "Order " + order.getString("orderNo"), "Contract " + order.getString("code"),
                        "Amount " + order.getString("price")));
            }
        } else if (path.equals("/updateT3.php")) {
            send(exchange, 200, "application/json", db.getJSONObject("version").toJSONString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/qr/") && path.endsWith(".png")) {
            JSONObject user = find("users", "id", path.substring(4, path.length() - 4));
            if (user == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String link = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/wap/register.html?recommend=" + user.getString("user_phone");
            send(exchange, 200, "image/png", qrPng(link));
        } else if (path.equals("/app/image/commitment.jpg") || path.startsWith("/sign/") && path.endsWith(".png")
                && find("pay_orders", "orderNo", path.substring(6, path.length() - 4)) != null
                || path.startsWith("/idcard/") && (path.endsWith("_front.png") || path.endsWith("_verso.png"))
                && find("certifications", "user_id", path.substring(8, path.length() - 10)) != null) {
            try (InputStream in = LocalServer.class.getResourceAsStream(path.startsWith("/sign/") ? "sign.png" : "letter.png")) {
                send(exchange, 200, "image/png", readAll(in));
            }
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** The WeChat pay fields of an order. */
    static JSONObject wxPay(String orderNo) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        JSONObject pay = new JSONObject(true);
        pay.put("appid", ParameterConfig.WX_APP_ID);
        pay.put("partnerid", ParameterConfig.WX_MCH_ID);
        pay.put("prepayid", "wx" + orderNo);
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", nonce);
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("sign", Integer.toHexString((orderNo + nonce).hashCode()));
        return pay;
    }

    /** App1024, opened by the app's web view itself: the user's data and reports, with the page bridge's calls. */
    String enterprisePage(JSONObject params) {
        JSONObject user = find("users", "id", params.getString("userId"));
        if (user == null) {
            return html("企业查询", "<p>无此用户</p>");
        }
        StringBuilder body = new StringBuilder("<p>" + user.getString("user_name") + " " + user.getString("user_phone") + "</p>");
        for (JSONObject ent : rows("enterprises")) {
            if (ent.getString("user_id").equals(user.getString("id"))) {
                JSONObject basic = ent.getJSONObject("records").getJSONArray("basic").getJSONObject(0);
                body.append("<p>").append(ent.getString("entName")).append(" ").append(basic.getString("regNo")).append(" ")
                        .append(basic.getString("legalPerson")).append("</p>");
            }
        }
        for (JSONObject order : rows("pay_orders")) {
            if (order.getString("user_id").equals(user.getString("id"))) {
                String no = order.getString("orderNo");
                body.append("<p><a href=\"/e/access.php?page=apphtml.html&reportType=1&orderNo=").append(no).append("\">")
                        .append(order.getString("report_code")).append("</a> <button onclick=\"Xytxw.pdf('/report/").append(no)
                        .append(".pdf')\">PDF</button> <button onclick=\"Xytxw.htmlShare(location.href, '").append(order.getString("report_code"))
                        .append("')\">分享</button></p>");
            }
        }
        return html("企业查询", body.append("<p><a href=\"http://jd.example/\">商城</a></p>").toString());
    }

    /** A QR code of text, as a PNG. */
    static byte[] qrPng(String text) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    /** A one-page PDF with the given lines of ASCII text. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        if (!path.endsWith(".do")) {
            serveFile(exchange, path);
            return;
        }
        String body = query(exchange.getRequestURI().getRawQuery()).get("body");
        String key = null;
        JSONObject request = null;
        for (String candidate : KEYS) {
            String text = body == null ? null : AESUtil.decrypt(body, candidate);
            try {
                request = text == null ? null : JSON.parseObject(text);
            } catch (RuntimeException notJson) {
                request = null;
            }
            if (request != null && request.getJSONObject("req_data") != null) {
                key = candidate;
                break;
            }
        }
        if (key == null) {
            send(exchange, 400, "text/plain", "no envelope".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject reqData = request.getJSONObject("req_data");
        String type = reqData.getString("data_type");
        JSONObject params = reqData.getJSONObject("params");
        if ("App1024".equals(type)) {
            send(exchange, 200, "text/html; charset=utf-8", enterprisePage(params).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject answer = answer(type, params == null ? new JSONObject() : params, base);
        String replyKey = READ_BY_CJSON.contains(type) ? CJSON_KEY : key;
        send(exchange, 200, "text/plain; charset=utf-8",
                AESUtil.encrypt(answer.toJSONString(), replyKey).getBytes(StandardCharsets.UTF_8));
    }

    static JSONObject ok(Object body) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", "-1");
        answer.put("msg", "成功");
        answer.put("body", body);
        return answer;
    }

    static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("msg", msg);
        return answer;
    }

    JSONObject find(String table, String field, String value) {
        for (Object row : db.getJSONArray(table)) {
            if (value != null && value.equals(((JSONObject) row).getString(field))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    List<JSONObject> rows(String table) {
        return db.getJSONArray(table).toJavaList(JSONObject.class);
    }

    /** Whether a row's name holds the name asked for and its time ("yyyy-MM-dd HH:mm") lies in the days asked for. */
    static boolean matches(String name, String time, JSONObject params) {
        String wanted = params.getString("name");
        String begin = params.getString("beginTime");
        String end = params.getString("endTime");
        String day = time.substring(0, 10);
        return (wanted == null || name.contains(wanted))
                && (begin == null || begin.isEmpty() || day.compareTo(begin) >= 0)
                && (end == null || end.isEmpty() || day.compareTo(end) <= 0);
    }

    /** The consumption records of comma-separated order numbers, or null when one is unknown. */
    List<JSONObject> records(String ids) {
        List<JSONObject> chosen = new ArrayList<>();
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            JSONObject record = find("records", "orderNo", id);
            if (record == null) {
                return null;
            }
            chosen.add(record);
        }
        return chosen.isEmpty() ? null : chosen;
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    /** The page asked for of found, PAGE_SIZE rows a page, with the page count; code "1" when nothing was found. */
    static JSONObject page(List<JSONObject> found, JSONObject params) {
        if (found.isEmpty()) {
            JSONObject none = fail("暂无数据");
            none.put("code", "1");
            return none;
        }
        int page = Math.max(1, params.getIntValue("page"));
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        JSONObject answer = ok(new JSONArray(new ArrayList<Object>(found.subList(from, Math.min(from + PAGE_SIZE, found.size())))));
        answer.put("pageCount", String.valueOf((found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return answer;
    }

    /** The user record as the app keeps it, with the base of the images this server serves. */
    private JSONObject userRecord(JSONObject user, String base) {
        JSONObject record = (JSONObject) user.clone();
        record.put("user_url", base);
        return record;
    }

    private JSONObject answer(String type, JSONObject params, String base) {
        switch (type) {
            case "App1015": {
                String phone = params.getString("mobile");
                if (phone == null || phone.isEmpty()) {
                    return fail("请输入手机号");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                JSONObject answer = ok(null);
                answer.put("msg", "验证码已发送");
                answer.put("verificationCode", code);
                return answer;
            }
            case "App1016": {
                String phone = params.getString("mobile");
                String code = codes.get(phone);
                if (code == null || !code.equals(params.getString("verificationCode"))) {
                    return fail("验证码错误");
                }
                codes.remove(phone);
                JSONObject user = find("users", "user_phone", phone);
                if (user == null) {
                    JSONArray users = db.getJSONArray("users");
                    user = new JSONObject(true);
                    user.put("id", String.valueOf(users.size() + 1));
                    user.put("user_phone", phone);
                    user.put("user_name", phone);
                    user.put("parent_id", "");
                    users.add(user);
                }
                user.put("token", UUID.randomUUID().toString());
                return ok(userRecord(user, base));
            }
            case "App1020": {
                JSONObject user = find("users", "id", params.getString("userId"));
                if (user == null) {
                    return fail("用户不存在");
                }
                JSONObject record = userRecord(user, base);
                for (JSONObject order : rows("pay_orders")) {
                    if (order.getString("user_id").equals(user.getString("id")) && !order.getBooleanValue("paid")) {
                        JSONObject open = new JSONObject(true);
                        for (String field : new String[]{"orderNo", "code", "contactName", "price", "isShowTitle"}) {
                            open.put(field, order.getString(field));
                        }
                        open.put("signImage", base + "sign/" + order.getString("orderNo") + ".png");
                        record.put("order", open);
                        break;
                    }
                }
                return ok(record);
            }
            case "AppAgentOrder": {
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                int all = 0, success = 0, failed = 0, todays = 0;
                for (JSONObject order : rows("orders")) {
                    JSONObject agent = find("users", "id", order.getString("agent_id"));
                    String userId = params.getString("userId");
                    if (userId != null && (userId.equals(agent.getString("id")) || userId.equals(agent.getString("parent_id")))) {
                        all++;
                        success += "1".equals(order.getString("status")) ? 1 : 0;
                        failed += "1".equals(order.getString("status")) ? 0 : 1;
                        todays += order.getString("create_time").startsWith(today) ? 1 : 0;
                    }
                }
                JSONObject counts = new JSONObject(true);
                counts.put("allOrderList", all);
                counts.put("successAllOrderList", success);
                counts.put("failAllOrderList", failed);
                counts.put("todayAllOrderList", todays);
                return ok(counts);
            }
            case "AppSecondAgentList": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject user : rows("users")) {
                    if (user.getString("parent_id").equals(params.getString("userId"))
                            && user.getString("user_qr_type").equals(params.getString("qrType"))
                            && matches(user.getString("user_name"), user.getString("create_time"), params)) {
                        JSONObject row = new JSONObject(true);
                        row.put("id", user.getIntValue("id"));
                        row.put("name", user.getString("user_name"));
                        row.put("user_phone", user.getString("user_phone"));
                        row.put("create_time", user.getString("create_time"));
                        int orders = 0;
                        for (JSONObject order : rows("orders")) {
                            orders += order.getString("agent_id").equals(user.getString("id")) ? 1 : 0;
                        }
                        row.put("order_num", orders);
                        row.put("user_qr_type", user.getIntValue("user_qr_type"));
                        found.add(row);
                    }
                }
                return page(found, params);
            }
            case "AppUpdateSecondAgent": {
                JSONObject agent = find("users", "id", params.getString("agentId"));
                if (agent == null || !agent.getString("parent_id").equals(params.getString("userId"))) {
                    return fail("代理商不存在");
                }
                agent.put("user_qr_type", "1");
                return ok(null).fluentPut("msg", "授权成功");
            }
            case "AppSecondAgentOrderList": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject order : rows("orders")) {
                    if (order.getString("agent_id").equals(params.getString("agentId"))
                            && order.getString("status").equals(params.getString("status"))
                            && matches(order.getString("name"), order.getString("create_time"), params)) {
                        JSONObject row = new JSONObject(true);
                        row.put("name", order.getString("name"));
                        row.put("user_phone", order.getString("user_phone"));
                        row.put("create_time", millis(order.getString("create_time")));
                        found.add(row);
                    }
                }
                return page(found, params).fluentPut("orderNum", String.valueOf(found.size()));
            }
            case "AppConsumeList": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject record : rows("records")) {
                    if (record.getString("user_id").equals(params.getString("userId"))) {
                        JSONObject row = new JSONObject(true);
                        row.put("invoiceStatus", record.getIntValue("invoiceStatus"));
                        row.put("checked", false);
                        row.put("code", record.getString("code"));
                        row.put("price", record.getDoubleValue("price"));
                        row.put("orderNo", record.getString("orderNo"));
                        row.put("time", millis(record.getString("time")));
                        found.add(row);
                    }
                }
                return page(found, params);
            }
            case "AppInvoicePrice": {
                List<JSONObject> chosen = records(params.getString("id"));
                if (chosen == null) {
                    return fail("消费记录不存在");
                }
                double sum = 0;
                List<String> names = new ArrayList<>();
                for (JSONObject record : chosen) {
                    sum += record.getDoubleValue("price");
                    if (!names.contains(record.getString("commodityName"))) {
                        names.add(record.getString("commodityName"));
                    }
                }
                JSONObject price = new JSONObject(true);
                price.put("commodityName", String.join("、", names));
                price.put("priceCount", String.format(Locale.US, "%.2f", sum));
                return ok(price);
            }
            case "AppInvoicet": {
                JSONObject commodity = params.getJSONObject("commodity");
                JSONObject order = params.getJSONObject("order");
                List<JSONObject> chosen = commodity == null ? null : records(commodity.getString("consumeId"));
                if (chosen == null || order == null) {
                    return fail("消费记录不存在");
                }
                for (JSONObject record : chosen) {
                    if (record.getIntValue("invoiceStatus") == 1) {
                        return fail("订单 " + record.getString("orderNo") + " 已开票");
                    }
                }
                JSONObject invoice = new JSONObject(true);
                invoice.put("consumeId", commodity.getString("consumeId"));
                invoice.put("consumeType", commodity.getString("consumeType"));
                invoice.putAll(order);
                db.getJSONArray("invoices").add(invoice);
                for (JSONObject record : chosen) {
                    record.put("invoiceStatus", 1);
                }
                return ok(null).fluentPut("msg", "开票申请已提交");
            }
            case "AppWxPay":
            case "AppAliPay": {
                JSONObject object = params.getJSONObject("orderObject");
                JSONObject order = object == null ? null : find("pay_orders", "orderNo", object.getString("serialId"));
                if (order == null || order.getBooleanValue("paid")) {
                    return fail("订单不存在或已支付");
                }
                String nonce = UUID.randomUUID().toString().replace("-", "");
                if (type.equals("AppAliPay")) {
                    return ok("app_id=2021000000000001" + "&out_trade_no=" + order.getString("orderNo")
                            + "&total_amount=" + order.getString("price") + "&nonce=" + nonce);
                }
                return ok(wxPay(order.getString("orderNo")));
            }
            case "App1001": {
                String no = params.getString("order_no");
                if (find("users", "id", params.getString("user_id")) == null || no == null || find("wx_orders", "order_no", no) != null) {
                    return fail("订单有误");
                }
                db.getJSONArray("wx_orders").add(((JSONObject) params.clone()).fluentPut("paid", false));
                JSONObject answer = ok(null);
                answer.putAll(wxPay(no));
                return answer;
            }
            case "App1002": {
                JSONObject transfer = params.getJSONObject("transfer_params");
                JSONObject ent = transfer == null ? null : transfer.containsKey("entId") ? find("enterprises", "entId", transfer.getString("entId"))
                        : find("enterprises", "entName", transfer.getString("entName"));
                if (ent == null) {
                    return fail("无此企业");
                }
                String key = transfer.getString("mobKey") == null ? "basic" : transfer.getString("mobKey");
                JSONObject records = ent.getJSONObject("records");
                return records.containsKey(key) ? ok(records.getJSONArray(key)) : fail("无此查询项");
            }
            case "App1030": {
                JSONObject user = find("users", "id", params.getString("userId"));
                if (user == null || params.getString("orderNo") == null) {
                    return fail("用户不存在");
                }
                JSONObject report = (JSONObject) params.clone();
                report.put("pdfCode", "E" + params.getString("orderNo").substring(6));
                report.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
                db.getJSONArray("reports").add(report);
                JSONObject answer = ok(null);
                answer.put("reportName", "存证报告(" + params.getString("good_name") + ")");
                answer.put("pdfUrl", base + "e/evidence.php");
                answer.put("pdfCode", report.getString("pdfCode"));
                answer.put("reportType", "2");
                answer.put("createTime", report.getString("createTime"));
                answer.put("uuId", UUID.randomUUID().toString());
                answer.put("reType", "第三方存证");
                answer.put("versId", params.getString("versId"));
                answer.put("overseasId", params.getString("overseasId"));
                return answer;
            }
            case "appSignStatus": {
                JSONObject order = find("pay_orders", "orderNo", params.getString("serialId"));
                if (order == null) {
                    return fail("订单不存在");
                }
                order.put("signed", false);
                return ok(null).fluentPut("msg", "已取消签署");
            }
            case "AppReport": {
                JSONObject order = find("pay_orders", "orderNo", params.getString("serialId"));
                if (order == null || !order.getBooleanValue("paid")) {
                    return fail("报告尚未生成，订单未支付");
                }
                JSONObject report = new JSONObject(true);
                report.put("pdf_url", base + "report/" + order.getString("orderNo") + ".pdf");
                report.put("code", order.getString("report_code"));
                return ok(report);
            }
            case "App1022": {
                JSONObject user = find("users", "id", params.getString("userId"));
                String name = params.getString("userName");
                if (user == null || name == null || name.trim().isEmpty()) {
                    return fail("昵称修改失败");
                }
                user.put("user_name", name.trim());
                return ok(null).fluentPut("msg", "修改成功");
            }
            case "AppUserAutheQLook": {
                JSONObject certification = find("certifications", "user_id", params.getString("userId"));
                if (certification == null) {
                    return fail("暂无认证信息");
                }
                JSONObject look = (JSONObject) certification.clone();
                look.put("idcard_front_img", base + "idcard/" + certification.getString("user_id") + "_front.png");
                look.put("idcard_verso_img", base + "idcard/" + certification.getString("user_id") + "_verso.png");
                return ok(look);
            }
            case "AppUserAddress": {
                JSONObject certification = find("certifications", "user_id", params.getString("userId"));
                String address = params.getString("address");
                if (certification == null || address == null || address.isEmpty()) {
                    return fail("地址修改失败");
                }
                certification.put("address", address);
                return ok(null).fluentPut("msg", "修改完成");
            }
            default:
                return fail("未知的请求类型 " + type);
        }
    }
}
