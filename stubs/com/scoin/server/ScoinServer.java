package com.scoin.server;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Scoin platform server, in memory: accounts, sessions, the Scoin wallet, SMS
 * payments, games by API key. A refusal is an Exception with the message the SDK shows. Only a
 * test's own topUp adds Scoin, and only its own smsArrived marks an order's SMS as received.
 */
public class ScoinServer {

    public static class Account {
        public String userId, userName, password, deviceId, phone, idNumber;
        public boolean security;
        public long balance;
    }

    public static class Session {
        public final String accessToken = UUID.randomUUID().toString();
        public final String refreshToken = UUID.randomUUID().toString();
        public Account account;
    }

    public static class Game {
        public final String status, rating, reminder;

        Game(String status, String rating, String reminder) {
            this.status = status;
            this.rating = rating;
            this.reminder = reminder;
        }
    }

    private static final ScoinServer instance = new ScoinServer();
    private final Map<String, Game> games = new HashMap<String, Game>();
    private final List<Account> accounts = new ArrayList<Account>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Set<String> smsOrders = new HashSet<String>();
    private long lastTransId = 1000;

    private ScoinServer() {
        games.put("SANDBOX_API_KEY_PLACEHOLDER", new Game("Release", "12+", "Bảo trì lúc 2 giờ sáng thứ Hai."));
        games.put("REVIEW_API_KEY", new Game("InReview", "12+", "Phiên bản đang được duyệt."));
    }

    public static ScoinServer get() {
        return instance;
    }

    public Game game(String apiKey) throws Exception {
        if (!games.containsKey(apiKey)) throw new Exception("Game không tồn tại");
        return games.get(apiKey);
    }

    public Session login(String userName, String password) throws Exception {
        for (Account a : accounts) {
            if (TextUtils.equals(a.userName, userName) && a.password != null && a.password.equals(password)) {
                return open(a);
            }
        }
        throw new Exception("Sai tên đăng nhập hoặc mật khẩu");
    }

    public Session quickLogin(String deviceId) throws Exception {
        if (TextUtils.isEmpty(deviceId)) throw new Exception("Không xác định được thiết bị");
        for (Account a : accounts) {
            if (deviceId.equals(a.deviceId)) return open(a);
        }
        Account a = new Account();
        a.userId = String.valueOf(100001 + accounts.size());
        a.userName = "khach" + a.userId;
        a.deviceId = deviceId;
        accounts.add(a);
        return open(a);
    }

    private Session open(Account a) {
        Session s = new Session();
        s.account = a;
        sessions.put(s.accessToken, s);
        return s;
    }

    public void logout(String token) {
        sessions.remove(token);
    }

    public Account account(String token) throws Exception {
        if (!sessions.containsKey(token)) throw new Exception("Phiên đăng nhập không hợp lệ");
        return sessions.get(token).account;
    }

    public String register(String token, String userName, String password) throws Exception {
        Account a = account(token);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) throw new Exception("Thiếu tên đăng nhập hoặc mật khẩu");
        for (Account b : accounts) {
            if (userName.equals(b.userName) && b != a) throw new Exception("Tên đăng nhập đã tồn tại");
        }
        a.userName = userName;
        a.password = password;
        return "Cập nhật tài khoản thành công";
    }

    public String changePassword(String token, String oldPassword, String newPassword) throws Exception {
        Account a = account(token);
        if (a.password == null || !a.password.equals(oldPassword)) throw new Exception("Mật khẩu cũ không đúng");
        a.password = newPassword;
        return "Đổi mật khẩu thành công";
    }

    public String setPhone(String token, String phone) throws Exception {
        Account a = account(token);
        if (!phone.matches("\\+?\\d{9,15}")) throw new Exception("Số điện thoại không hợp lệ");
        a.phone = phone;
        return "Cập nhật số điện thoại thành công";
    }

    public String setIdNumber(String token, String idNumber, boolean replace) throws Exception {
        Account a = account(token);
        if (!replace && a.idNumber != null) throw new Exception("Tài khoản đã có số CMND");
        if (!idNumber.matches("\\d{9,12}")) throw new Exception("Số CMND không hợp lệ");
        a.idNumber = idNumber;
        return "Cập nhật số CMND thành công";
    }

    public String setSecurity(String token, boolean on) throws Exception {
        Account a = account(token);
        if (a.phone == null) throw new Exception("Tài khoản chưa xác thực số điện thoại");
        a.security = on;
        return on ? "Đã bật bảo mật nâng cao" : "Đã tắt bảo mật nâng cao";
    }

    public String unbindDevice(String token) throws Exception {
        Account a = account(token);
        if (a.password == null) throw new Exception("Tài khoản chưa có mật khẩu");
        a.deviceId = null;
        return "Đã hủy liên kết thiết bị";
    }

    public long pay(String token, String orderId, String amount) throws Exception {
        Account a = account(token);
        if (!amount.matches("[1-9]\\d{0,17}")) throw new Exception("Số Scoin không hợp lệ");
        long scoin = Long.parseLong(amount);
        if (a.balance < scoin) throw new Exception("Số dư Scoin không đủ");
        a.balance -= scoin;
        return ++lastTransId;
    }

    public long smsPayment(String token, String orderId) throws Exception {
        account(token);
        if (!smsOrders.remove(orderId)) throw new Exception("Chưa nhận được SMS của đơn hàng " + orderId);
        return ++lastTransId;
    }

    /** For tests only: Scoin bought outside the game. */
    public void topUp(String userId, long amount) {
        for (Account a : accounts) {
            if (a.userId.equals(userId)) a.balance += amount;
        }
    }

    /** For tests only: the carrier reports the SMS for this order. */
    public void smsArrived(String orderId) {
        smsOrders.add(orderId);
    }
}
