// Stand-in for the app's own server (which can't be had), for local runs and tests: it answers the action
// paths that the app calls under /UIDemo/ from its own state. JDK only (com.sun.net.httpserver).
// Start: java stubs/server/uidemo/server/UIDemoServer.java <port> [dataDir]   (see the README)
package uidemo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

/**
 * Stand-in for the app's own server, for local runs and tests. Form-encoded (or multipart) POSTs to
 * {@code /UIDemo/<controller>/<name>.action} are answered with JSON whose {@code status} is "success", or else
 * carries {@code content} (the message the app shows) and, for a missing or unknown token, {@code code} "001".
 * Portraits, home pictures and zips are served as bytes. State lives in memory, or in {@code dataDir}
 * (state.ser, written after every POST, and blobs/{zip,home,head,shot}/). Each verification code that the
 * real server would send by e-mail or SMS is printed to stdout and can be read with {@link #codeFor}.
 */
public final class UIDemoServer {

    static final String BASE = "/UIDemo/";
    static final String YES = "是", NO = "否";

    // ---- state -------------------------------------------------------------------------------------------

    static final class User implements Serializable {
        private static final long serialVersionUID = 1L;
        long id;
        String email = "", mobile = "", password = "", nickname = "", post = "";
        int portraitVersion;
    }

    static final class Proto implements Serializable {
        private static final long serialVersionUID = 1L;
        long id, creator;
        String name = "", homePicture = "";
        int version;
    }

    /** One user's place in a prototype (the creator has one too): their share, message and trash flag. */
    static final class Row implements Serializable {
        private static final long serialVersionUID = 1L;
        long id, protoId, userId, inviter;
        int shareState, trashFlag;
        boolean messageDeleted;
    }

    /** An invitation to an address with no account yet; it becomes a Row when that address registers or binds. */
    static final class Invite implements Serializable {
        private static final long serialVersionUID = 1L;
        long protoId, inviter;
        String address;
    }

    static final class Comment implements Serializable {
        private static final long serialVersionUID = 1L;
        long id, protoId, userId, commentUserId, parentId;
        String pictureName = "", content = "", createTime = "";
    }

    static final class State implements Serializable {
        private static final long serialVersionUID = 1L;
        long lastUser, lastProto, lastRow, lastComment;
        final Map<Long, User> users = new TreeMap<>();
        final Map<Long, Proto> protos = new TreeMap<>();
        final Map<Long, Row> rows = new TreeMap<>();
        final Map<Long, Comment> comments = new TreeMap<>();
        final List<Invite> invites = new ArrayList<>();
        final Map<String, Long> tokens = new HashMap<>();
        final Map<String, String> codes = new HashMap<>();
    }

    /** A refusal: {"status":"error","content":message} plus "code":"001" when the token is not valid. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final boolean badToken;

        Refusal(String message, boolean badToken) {
            super(message);
            this.badToken = badToken;
        }
    }

    /** A reply of raw bytes (images, zips); null data = 404. */
    record Bytes(String type, byte[] data) {
    }

    private final int requestedPort;
    private final File dataDir;
    private final Map<String, byte[]> memoryBlobs = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private State state = new State();
    private HttpServer http;
    private ExecutorService executor;

    public UIDemoServer(int port, File dataDir) {
        this.requestedPort = port;
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: java UIDemoServer.java <port> [dataDir]");
            System.exit(2);
        }
        UIDemoServer server = new UIDemoServer(Integer.parseInt(args[0]), args.length > 1 ? new File(args[1]) : null);
        server.start();
        System.out.println("[UIDemoServer] listening on " + server.baseUrl()
                + (server.dataDir == null ? " (state in memory)" : " (state in " + server.dataDir + ")"));
        Thread.currentThread().join();
    }

    // ---- test API ----------------------------------------------------------------------------------------

    public void start() throws IOException {
        if (dataDir != null) {
            load();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        http.createContext(BASE, this::serve);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "UIDemoServer");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for util.AppConstants.SERVER_URL (and config.ApiUrls.baseUrl), ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE;
    }

    /** The last verification code sent to that e-mail address or mobile number, or null. */
    public synchronized String codeFor(String account) {
        return state.codes.get(account);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- HTTP --------------------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        Object reply;
        int code = 200;
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] file = null;
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                file = parseMultipart(body, type, p);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            String action = ex.getRequestURI().getPath().substring(BASE.length());
            synchronized (this) {
                reply = dispatch(action, p, file);
                if (reply == null) {
                    reply = new Refusal("没有这个接口：" + action, false);
                    code = 404;
                } else if (dataDir != null && "POST".equals(ex.getRequestMethod())) {
                    save();
                }
            }
        } catch (Refusal refusal) {
            reply = refusal;
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            reply = new Refusal("服务器出错：" + e, false);
            code = 500;
        }
        try {
            if (reply instanceof Bytes bytes) {
                send(ex, bytes.data() == null ? 404 : 200, bytes.type(), bytes.data() == null ? new byte[0] : bytes.data());
            } else if (reply instanceof Refusal refusal) {
                Map<String, Object> json = obj("status", "error", "content", refusal.getMessage());
                if (refusal.badToken) {
                    json.put("code", "001");
                }
                send(ex, code, "application/json;charset=UTF-8", json(json).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, code, "application/json;charset=UTF-8", json(reply).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private Object dispatch(String action, Map<String, String> p, byte[] file) throws IOException {
        switch (action) {
            case "userController/registerVerification.action": return sendCode(p, false);
            case "userController/register.action": return register(p);
            case "userController/login.action": return login(p);
            case "userController/forgetPasswords.action": return sendCode(p, true);
            case "userController/resetPasswords.action": return resetPassword(p);
            case "userController/updateUser.action": return updateUser(p, false);
            case "userController/updatePortrait.action": return updateUser(p, true);
            case "userController/bindAccount.action": return bindAccount(p);
            case "userController/updatePasswords.action": return changePassword(p);
            case "userController/logout.action":
                state.tokens.remove(p.get("token"));
                return ok();
            case "fileController/showHead.action": return image(blob("head", String.valueOf(num(p, "user_id"))));
            case "fileController/getHomePicture.action": return homePicture(p.getOrDefault("home_picture", ""));
            case "fileController/upload.action": return upload(p, file);
            case "fileController/download.action": return download(p);
            case "fileController/uploadScreenshot.action": return uploadScreenshot(p, file);
            case "prototypeController/queryPrototypeInfo.action": return prototypes(p, "query");
            case "prototypeController/check.action": return prototypes(p, "check");
            case "prototypeController/checkTrashPrototype.action": return prototypes(p, "trash");
            case "shareController/updateTrashFlag.action": return updateTrashFlag(p);
            case "prototypeController/deletePrototype.action": return deletePrototype(p);
            case "commentController/queryComment.action": return queryComments(p);
            case "commentController/release.action": return releaseComment(p);
            case "commentController/deleteComment.action": return deleteComment(p);
            case "messageController/getMessages.action": return messages(p);
            case "messageController/delMessage.action": return deleteMessage(p);
            case "shareController/queryMembers.action": return queryMembers(p);
            case "shareController/deleteMembers.action": return deleteMember(p);
            case "shareController/searchMembers.action": return findUsers(p, true);
            case "shareController/syncContacts.action": return findUsers(p, false);
            case "shareController/addMembers.action": return addMember(p);
            default: return null;
        }
    }

    // ---- accounts ----------------------------------------------------------------------------------------

    /** registerVerification (the address must be free: register and bind) and forgetPasswords (it must exist). */
    private Object sendCode(Map<String, String> p, boolean forget) {
        String email = text(p, "email"), account = email.isEmpty() ? text(p, "mobile") : email;
        need(!account.isEmpty(), "请输入邮箱或手机号码");
        if (forget) {
            need(byAccount(account) != null, "该账号不存在");
        } else {
            need(byAccount(account) == null, "该账号已被注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        state.codes.put(account, code);
        System.out.println("[UIDemoServer] verification code " + code + " for " + account
                + ", would be sent by " + (email.isEmpty() ? "SMS" : "e-mail"));
        return ok();
    }

    private void checkCode(String account, String code) {
        need(code != null && code.trim().equals(state.codes.get(account)), "验证码错误");
        state.codes.remove(account);
    }

    private Object register(Map<String, String> p) throws IOException {
        String email = text(p, "email"), mobile = email.isEmpty() ? text(p, "mobile") : "";
        String account = email.isEmpty() ? mobile : email;
        need(!account.isEmpty(), "请输入邮箱或手机号码");
        need(byAccount(account) == null, "该账号已被注册");
        need(!p.getOrDefault("passwords", "").isEmpty(), "请输入密码");
        checkCode(account, p.get("identifying_code"));
        User user = new User();
        user.id = ++state.lastUser;
        user.email = email;
        user.mobile = mobile;
        user.password = p.get("passwords");
        user.nickname = text(p, "nickname");
        user.post = text(p, "post");
        if (!text(p, "portrait").isEmpty()) {
            putBlob("head", String.valueOf(user.id), base64(p.get("portrait")));
            user.portraitVersion = 1;
        }
        state.users.put(user.id, user);
        acceptInvites(user);
        return ok();
    }

    private Object login(Map<String, String> p) {
        String email = text(p, "email"), account = email.isEmpty() ? text(p, "mobile") : email;
        User user = account.isEmpty() ? null : byAccount(account);
        need(user != null && user.password.equals(p.get("passwords")), "账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, user.id);
        return ok("user_id", user.id, "token", token, "nickname", user.nickname, "post", user.post,
                "email", user.email, "mobile", user.mobile, "portrait_version", user.portraitVersion);
    }

    private Object resetPassword(Map<String, String> p) {
        String email = text(p, "email"), account = email.isEmpty() ? text(p, "mobile") : email;
        User user = account.isEmpty() ? null : byAccount(account);
        need(user != null, "该账号不存在");
        need(!p.getOrDefault("passwords", "").isEmpty(), "请输入新密码");
        checkCode(account, p.get("identifying_code"));
        user.password = p.get("passwords");
        return ok();
    }

    /** updateUser (nickname, post, portrait: only those sent) and updatePortrait (portrait). */
    private Object updateUser(Map<String, String> p, boolean portraitOnly) throws IOException {
        User user = me(p);
        String portrait = text(p, "portrait");
        if (portraitOnly) {
            need(!portrait.isEmpty(), "没有收到头像");
        } else {
            user.nickname = p.getOrDefault("nickname", user.nickname);
            user.post = p.getOrDefault("post", user.post);
        }
        if (!portrait.isEmpty()) {
            putBlob("head", String.valueOf(user.id), base64(portrait));
            user.portraitVersion++;
        }
        return portraitOnly ? ok("portrait_version", user.portraitVersion) : ok();
    }

    private Object bindAccount(Map<String, String> p) {
        User user = me(p);
        String email = text(p, "email"), account = email.isEmpty() ? text(p, "mobile") : email;
        need(!account.isEmpty(), "请输入邮箱或手机号码");
        User owner = byAccount(account);
        need(owner == null || owner == user, "该账号已被其他用户绑定");
        checkCode(account, p.get("identifying_code"));
        if (email.isEmpty()) {
            user.mobile = account;
        } else {
            user.email = account;
        }
        acceptInvites(user);
        return ok();
    }

    private Object changePassword(Map<String, String> p) {
        User user = me(p);
        need(user.password.equals(p.get("passwords")), "原密码错误");
        need(!p.getOrDefault("new_passwords", "").isEmpty(), "请输入新密码");
        user.password = p.get("new_passwords");
        return ok();
    }

    private User byAccount(String account) {
        return state.users.values().stream()
                .filter(user -> account.equals(user.email) || account.equals(user.mobile)).findFirst().orElse(null);
    }

    /** The user of the token, or a refusal with code "001". */
    private User me(Map<String, String> p) {
        Long id = state.tokens.get(p.getOrDefault("token", ""));
        if (id == null || !state.users.containsKey(id)) {
            throw new Refusal("登录已失效，请重新登录", true);
        }
        return state.users.get(id);
    }

    // ---- prototypes and files ----------------------------------------------------------------------------

    private Object upload(Map<String, String> p, byte[] zip) throws IOException {
        User user = me(p);
        need(zip != null, "没有收到原型文件");
        byte[] picture = text(p, "home_picture").isEmpty() ? null : base64(p.get("home_picture"));
        Proto proto = state.protos.get(num(p, "prototype_id"));
        int version = (int) num(p, "version");
        if (proto == null) {
            proto = new Proto();
            proto.id = ++state.lastProto;
            proto.creator = user.id;
            proto.version = version;
            state.protos.put(proto.id, proto);
            addRow(proto, user.id, user.id, 1);
        } else {
            need(proto.creator == user.id, "只有创建者可以上传该原型");
            proto.version = Math.max(version, proto.version + 1);
        }
        proto.name = p.getOrDefault("prototype_name", proto.name);
        putBlob("zip", proto.id + ".zip", zip);
        dropBlobs("home", proto.id + "_");
        proto.homePicture = "";
        if (picture != null) {
            proto.homePicture = proto.id + "_" + proto.version + (isPng(picture) ? ".png" : ".jpg");
            putBlob("home", proto.homePicture, picture);
        }
        return ok("prototype_id", proto.id, "user_id", proto.creator, "version", proto.version);
    }

    private Object download(Map<String, String> p) throws IOException {
        User user = me(p);
        Proto proto = proto(p);
        Row row = member(proto, user);
        byte[] zip = blob("zip", proto.id + ".zip");
        need(zip != null, "原型文件不存在");
        row.shareState = 1;
        return new Bytes("application/zip", zip);
    }

    private Object uploadScreenshot(Map<String, String> p, byte[] image) throws IOException {
        User user = me(p);
        Proto proto = proto(p);
        member(proto, user);
        need(image != null, "没有收到截图");
        putBlob("shot", proto.id + "_" + text(p, "image").replaceAll("[^\\w.-]", "_"), image);
        return ok();
    }

    private Object homePicture(String name) throws IOException {
        boolean known = !name.isEmpty() && state.protos.values().stream().anyMatch(pr -> name.equals(pr.homePicture));
        return image(known ? blob("home", name) : null);
    }

    /**
     * queryPrototypeInfo (me_create "是": only mine; with user_id, that user's as he would get them, for
     * his home page), check (all mine and shared, with new_share), trash.
     */
    private Object prototypes(Map<String, String> p, String which) {
        User user = me(p);
        if (which.equals("query") && p.containsKey("user_id")) {
            user = state.users.get(toLong(p.get("user_id")));
            need(user != null, "该用户不存在");
        }
        List<Object> list = new ArrayList<>();
        int newShares = 0;
        for (Row row : rowsOf(user)) {
            boolean mine = state.protos.get(row.protoId).creator == user.id;
            if (!mine && row.shareState == 0 && !row.messageDeleted) {
                newShares++;
            }
            boolean listed = switch (which) {
                case "trash" -> row.trashFlag == 1;
                case "query" -> mine || !YES.equals(p.get("me_create"));
                default -> true;
            };
            if (listed) {
                list.add(prototypeRow(row));
            }
        }
        return which.equals("check") ? ok("prototype", list, "new_share", newShares) : ok("prototype", list);
    }

    private Object updateTrashFlag(Map<String, String> p) {
        User user = me(p);
        int flag = (int) num(p, "trash_flag");
        for (String id : p.getOrDefault("prototype_ids", "").split(",")) {
            Row row = rowOf(toLong(id), user.id);
            if (row != null) {
                row.trashFlag = flag;
            }
        }
        return ok();
    }

    private Object deletePrototype(Map<String, String> p) throws IOException {
        User user = me(p);
        Proto proto = proto(p);
        need(proto.creator == user.id, "只有创建者可以删除该原型");
        state.protos.remove(proto.id);
        state.rows.values().removeIf(row -> row.protoId == proto.id);
        state.invites.removeIf(invite -> invite.protoId == proto.id);
        state.comments.values().removeIf(comment -> comment.protoId == proto.id);
        dropBlobs("zip", proto.id + ".zip");
        dropBlobs("home", proto.id + "_");
        dropBlobs("shot", proto.id + "_");
        return ok();
    }

    private Map<String, Object> prototypeRow(Row row) {
        Proto proto = state.protos.get(row.protoId);
        return obj("prototype_id", proto.id, "prototype_name", proto.name, "user_id", proto.creator,
                "home_picture", proto.homePicture, "version", proto.version, "share_state", row.shareState,
                "me_create", proto.creator == row.userId ? YES : NO, "trash_flag", row.trashFlag,
                "share_members_id", row.id);
    }

    // ---- comments ----------------------------------------------------------------------------------------

    private Object queryComments(Map<String, String> p) {
        User user = me(p);
        Proto proto = proto(p);
        member(proto, user);
        List<Object> list = new ArrayList<>();
        for (Comment c : state.comments.values()) {
            if (c.protoId == proto.id) {
                User author = state.users.get(c.userId);
                list.add(obj("comment_id", c.id, "nickname", author == null ? "" : author.nickname,
                        "create_time", c.createTime, "comment_user_id", c.commentUserId, "comment_content", c.content,
                        "user_id", c.userId, "picture_name", c.pictureName, "parent_id", c.parentId));
            }
        }
        return ok("comment", list);
    }

    private Object releaseComment(Map<String, String> p) {
        User user = me(p);
        Proto proto = proto(p);
        member(proto, user);
        need(!text(p, "comment_content").isEmpty(), "请输入评论内容");
        Comment parent = state.comments.get(num(p, "parent_id"));
        need(num(p, "parent_id") == 0 || parent != null && parent.protoId == proto.id, "该评论已被删除");
        Comment c = new Comment();
        c.id = ++state.lastComment;
        c.protoId = proto.id;
        c.userId = user.id;
        c.parentId = parent == null ? 0 : parent.id;
        c.commentUserId = parent == null ? proto.creator : parent.userId;
        c.pictureName = p.getOrDefault("picture_name", "");
        c.content = p.get("comment_content");
        c.createTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        state.comments.put(c.id, c);
        return ok("comment_id", c.id);
    }

    private Object deleteComment(Map<String, String> p) {
        User user = me(p);
        Comment c = state.comments.get(num(p, "comment_id"));
        need(c != null, "该评论已被删除");
        need(c.userId == user.id, "只能删除自己的评论");
        state.comments.values().removeIf(other -> other.id == c.id || other.parentId == c.id);
        return ok();
    }

    // ---- messages and members ----------------------------------------------------------------------------

    private Object messages(Map<String, String> p) {
        User user = me(p);
        List<Object> list = new ArrayList<>();
        for (Row row : rowsOf(user)) {
            if (state.protos.get(row.protoId).creator != user.id && !row.messageDeleted) {
                Map<String, Object> message = prototypeRow(row);
                User inviter = state.users.get(row.inviter);
                message.put("inviter", row.inviter);
                message.put("inviter_name", inviter == null ? "" : inviter.nickname);
                list.add(message);
            }
        }
        return ok("messages", list);
    }

    private Object deleteMessage(Map<String, String> p) {
        User user = me(p);
        Row row = state.rows.get(num(p, "message_id"));
        need(row != null && row.userId == user.id, "该消息不存在");
        row.messageDeleted = true;
        return ok();
    }

    private Object queryMembers(Map<String, String> p) {
        User caller = me(p);
        Proto proto = proto(p);
        member(proto, caller);
        List<Object> list = new ArrayList<>();
        for (Row row : state.rows.values()) {
            User user = state.users.get(row.userId);
            if (row.protoId == proto.id && user != null) {
                Map<String, Object> member = obj("user_id", user.id, "nickname", user.nickname, "email", user.email,
                        "mobile", user.mobile, "share_state", row.shareState, "share_members_id", row.id,
                        "prototype_id", proto.id, "member_id", user.id, "creator", user.id == proto.creator ? 1 : 0);
                list.add(user.id == proto.creator ? 0 : list.size(), member);
            }
        }
        return ok("share_members", list);
    }

    /** A member leaves, or the creator removes a member; the creator's own row stays. */
    private Object deleteMember(Map<String, String> p) {
        User user = me(p);
        Row row = state.rows.get(num(p, "share_members_id"));
        need(row != null, "该成员不存在");
        Proto proto = state.protos.get(row.protoId);
        need(row.userId != proto.creator, "不能移除原型的创建者");
        need(row.userId == user.id || proto.creator == user.id, "只有创建者可以移除其他成员");
        state.rows.remove(row.id);
        return ok();
    }

    /** searchMembers (keyword in e-mail, mobile or nickname) and syncContacts (listed e-mails and mobiles). */
    private Object findUsers(Map<String, String> p, boolean search) {
        User caller = me(p);
        Proto proto = proto(p);
        member(proto, caller);
        String keyword = text(p, "keyword").toLowerCase();
        Set<String> addresses = new HashSet<>();
        for (String address : (text(p, "emails") + "," + text(p, "mobiles")).split(",")) {
            if (!address.trim().isEmpty()) {
                addresses.add(address.trim());
            }
        }
        List<Object> list = new ArrayList<>();
        for (User user : state.users.values()) {
            boolean found = search
                    ? !keyword.isEmpty() && (user.email.toLowerCase().contains(keyword)
                            || user.mobile.contains(keyword) || user.nickname.toLowerCase().contains(keyword))
                    : addresses.contains(user.email) || addresses.contains(user.mobile);
            if (found && user != caller) {
                list.add(obj("user_id", user.id, "nickname", user.nickname, "portrait_version", user.portraitVersion,
                        "email", user.email, "mobile", user.mobile,
                        "user_state", rowOf(proto.id, user.id) != null ? "已邀请" : "未邀请"));
            }
        }
        return ok("user", list);
    }

    /** Shares the prototype with the account of that e-mail or mobile, or keeps an invitation until it exists. */
    private Object addMember(Map<String, String> p) {
        User caller = me(p);
        Proto proto = proto(p);
        member(proto, caller);
        String email = text(p, "email"), mobile = text(p, "mobile");
        need(!email.isEmpty() || !mobile.isEmpty(), "请输入邮箱或手机号码");
        User user = email.isEmpty() ? null : byAccount(email);
        if (user == null && !mobile.isEmpty()) {
            user = byAccount(mobile);
        }
        if (user != null) {
            Row row = rowOf(proto.id, user.id);
            return ok("share_members_id", (row != null ? row : addRow(proto, user.id, caller.id, 0)).id);
        }
        String address = email.isEmpty() ? mobile : email;
        if (state.invites.stream().noneMatch(i -> i.protoId == proto.id && i.address.equals(address))) {
            Invite invite = new Invite();
            invite.protoId = proto.id;
            invite.inviter = caller.id;
            invite.address = address;
            state.invites.add(invite);
        }
        System.out.println("[UIDemoServer] invitation to \"" + proto.name + "\" for " + address
                + " (no account yet; it is shared once that address registers or is bound)");
        return ok();
    }

    private void acceptInvites(User user) {
        state.invites.removeIf(invite -> {
            if (!invite.address.equals(user.email) && !invite.address.equals(user.mobile)) {
                return false;
            }
            Proto proto = state.protos.get(invite.protoId);
            if (proto != null && rowOf(proto.id, user.id) == null) {
                addRow(proto, user.id, invite.inviter, 0);
            }
            return true;
        });
    }

    private Row addRow(Proto proto, long userId, long inviter, int shareState) {
        Row row = new Row();
        row.id = ++state.lastRow;
        row.protoId = proto.id;
        row.userId = userId;
        row.inviter = inviter;
        row.shareState = shareState;
        state.rows.put(row.id, row);
        return row;
    }

    private Row rowOf(long protoId, long userId) {
        return state.rows.values().stream()
                .filter(row -> row.protoId == protoId && row.userId == userId).findFirst().orElse(null);
    }

    private List<Row> rowsOf(User user) {
        return state.rows.values().stream().filter(row -> row.userId == user.id).toList();
    }

    private Proto proto(Map<String, String> p) {
        Proto proto = state.protos.get(num(p, "prototype_id"));
        need(proto != null, "该原型不存在或已被删除");
        return proto;
    }

    /** The user's row in the prototype; the creator and the members may see, comment and share it. */
    private Row member(Proto proto, User user) {
        Row row = rowOf(proto.id, user.id);
        need(row != null, "你不是该原型的成员");
        return row;
    }

    // ---- helpers: replies, parameters, blobs, persistence ------------------------------------------------

    private static void need(boolean condition, String message) {
        if (!condition) {
            throw new Refusal(message, false);
        }
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> map = obj("status", "success");
        map.putAll(obj(keysAndValues));
        return map;
    }

    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object value) {
        if (value instanceof Map<?, ?> map) {
            sb.append('{');
            String separator = "";
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                sb.append(separator);
                writeJson(sb, String.valueOf(entry.getKey()));
                sb.append(':');
                writeJson(sb, entry.getValue());
                separator = ",";
            }
            sb.append('}');
        } else if (value instanceof Collection<?> list) {
            sb.append('[');
            String separator = "";
            for (Object item : list) {
                sb.append(separator);
                writeJson(sb, item);
                separator = ",";
            }
            sb.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else if (value == null) {
            sb.append("null");
        } else {
            sb.append('"');
            for (char c : value.toString().toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    case '\b': sb.append("\\b"); break;
                    case '\f': sb.append("\\f"); break;
                    default:
                        if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }

    /** application/x-www-form-urlencoded (also query strings), UTF-8. */
    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** multipart/form-data: text parts go into the map (UTF-8); the part with a filename is returned. */
    static byte[] parseMultipart(byte[] body, String contentType, Map<String, String> into) {
        Matcher boundary = BOUNDARY.matcher(contentType);
        if (!boundary.find()) {
            return null;
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        // The first delimiter has no CRLF before it.
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) - 2;
        while (at >= -2) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            Matcher name = NAME.matcher(headers);
            if (FILENAME.matcher(headers).find()) {
                file = content;
            } else if (name.find()) {
                into.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    private static long num(Map<String, String> p, String key) {
        return toLong(p.get(key));
    }

    private static long toLong(String value) {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Base64 as Android's DEFAULT writes it (line breaks) is accepted. */
    private static byte[] base64(String value) {
        return Base64.getMimeDecoder().decode(value);
    }

    private static boolean isPng(byte[] data) {
        return data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
    }

    private static Bytes image(byte[] data) {
        return new Bytes(data == null ? null : isPng(data) ? "image/png" : "image/jpeg", data);
    }

    private Path blobPath(String kind, String name) {
        return dataDir.toPath().resolve("blobs").resolve(kind).resolve(name);
    }

    private byte[] blob(String kind, String name) throws IOException {
        if (dataDir == null) {
            return memoryBlobs.get(kind + "/" + name);
        }
        Path file = blobPath(kind, name);
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private void putBlob(String kind, String name, byte[] data) throws IOException {
        if (dataDir == null) {
            memoryBlobs.put(kind + "/" + name, data);
        } else {
            Path file = blobPath(kind, name);
            Files.createDirectories(file.getParent());
            Files.write(file, data);
        }
    }

    /** Drops every blob of that kind whose name starts with the prefix. */
    private void dropBlobs(String kind, String prefix) throws IOException {
        if (dataDir == null) {
            memoryBlobs.keySet().removeIf(key -> key.startsWith(kind + "/" + prefix));
            return;
        }
        File[] files = blobPath(kind, "x").getParent().toFile().listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().startsWith(prefix)) {
                Files.delete(file.toPath());
            }
        }
    }

    private void load() throws IOException {
        Path file = dataDir.toPath().resolve("state.ser");
        if (Files.exists(file)) {
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                state = (State) in.readObject();
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
        }
    }

    private void save() throws IOException {
        Files.createDirectories(dataDir.toPath());
        Path temp = dataDir.toPath().resolve("state.ser.tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(temp))) {
            out.writeObject(state);
        }
        Files.move(temp, dataDir.toPath().resolve("state.ser"), StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE);
    }
}
