package com.renvadex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The car-friend feed: members' posts (text, where it was written, photos), likes, comments, a
 * member's own posts, and the posted photos themselves, served at the path the app adds to its
 * image address ("/android/" + imgList entry). Answers follow what the feed screens parse:
 * listPage in obj {tatolPage, total, rows}, queryMemberTopic at the top level, topicDetail in
 * obj.topicComments.
 */
public class FeedApi {

    static final String LIST = "/android/socialApp/topic/listPage.json";
    static final String MEMBER_POSTS = "/android/socialApp/topic/queryMemberTopic.json";
    static final String LIKE = "/android/socialApp/topic/topicLike.json";
    static final String DELETE = "/android/socialApp/topic/deleteTopic.json";
    static final String DETAIL = "/android/socialApp/topic/topicDetail.json";
    static final String COMMENT = "/android/socialApp/topic/topicComment.json";
    static final String DELETE_COMMENT = "/android/socialApp/topic/deleteTopicComment.json";
    static final String PUBLISH_WITH_PHOTOS = "/android/socialApp/topic/pubTopicImgs.json";
    static final String PUBLISH = "/android/socialApp/topic/pubTopicNoImg.json";

    /** Where posted photos are kept, under the image server's "/android/". */
    static final String PHOTO_DIR = "upload/topic/";
    /** At most this many photos go with one post (the app's limit too). */
    static final int MAX_PHOTOS = 9;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<Store, FeedApi> INSTANCES = Collections.synchronizedMap(new WeakHashMap<Store, FeedApi>());

    /** A post; fields as the app's CarFriendInfo (member and isLike are filled per answer). */
    public static class Post {
        public String id;
        public String topicContent;
        public String pubTime;
        public double lat;
        public double lon;
        public int clickNum;
        public final List<String> imgList = new ArrayList<>();
        public transient Store.Account author;
        public final transient Set<Store.Account> likes = new LinkedHashSet<>();
        public final transient List<Comment> comments = new ArrayList<>();
    }

    /** A comment; fields as SocialCommentInfo. */
    public static class Comment {
        public String id;
        public String commentTime;
        public String commentContent;
        public transient Store.Account author;
    }

    private final Store store;
    private final Gson gson = new Gson();
    /** Newest last. */
    private final List<Post> posts = new ArrayList<>();
    private final Map<String, byte[]> photos = new LinkedHashMap<>();
    private Map<String, Handler> handlers;
    private int lastId;

    FeedApi(Store store) {
        this.store = store;
        INSTANCES.put(store, this);
    }

    /** The feed part of the backend that serves this store. */
    public static FeedApi of(Store store) {
        return INSTANCES.get(store);
    }

    void register(Map<String, Handler> handlers) {
        this.handlers = handlers;
        handlers.put(LIST, this::list);
        handlers.put(MEMBER_POSTS, this::memberPosts);
        handlers.put(LIKE, this::like);
        handlers.put(DELETE, this::delete);
        handlers.put(DETAIL, this::detail);
        handlers.put(COMMENT, this::comment);
        handlers.put(DELETE_COMMENT, this::deleteComment);
        handlers.put(PUBLISH_WITH_PHOTOS, this::publish);
        handlers.put(PUBLISH, this::publish);
    }

    // ---- what other members do with the app, and what a test reads ----

    /** The member posts the text (with the photos given), at the place given (0, 0: unknown). */
    public Post post(Store.Account author, String text, double lat, double lon, byte[]... photoFiles) {
        synchronized (store) {
            Post p = new Post();
            p.id = String.valueOf(++lastId);
            p.author = author;
            p.topicContent = text;
            p.pubTime = LocalDateTime.now().format(TIME);
            p.lat = lat;
            p.lon = lon;
            for (int i = 0; i < photoFiles.length; i++) {
                String path = PHOTO_DIR + p.id + "_" + (i + 1) + ".jpg";
                keepPhoto(path, photoFiles[i]);
                p.imgList.add(path);
            }
            posts.add(p);
            return p;
        }
    }

    /** The member comments on the post. */
    public Comment comment(Store.Account author, Post post, String text) {
        synchronized (store) {
            Comment c = new Comment();
            c.id = String.valueOf(++lastId);
            c.author = author;
            c.commentContent = text;
            c.commentTime = LocalDateTime.now().format(TIME);
            post.comments.add(c);
            return c;
        }
    }

    /** The posts, newest first. */
    public List<Post> posts() {
        synchronized (store) {
            List<Post> newest = new ArrayList<>(posts);
            Collections.reverse(newest);
            return newest;
        }
    }

    /** A posted photo's bytes by its path (an imgList entry), or null. */
    public byte[] photo(String path) {
        synchronized (store) {
            return photos.get(path);
        }
    }

    // ---- the paths ----

    /** type 2: most liked and commented first; 4: nearest to lat/lon first; others: newest first. */
    Answer list(Request r) {
        Store.Account me = store.session(r.param("app_member_sid"));
        if (me == null) {
            return Answer.noSession();
        }
        List<Post> all = posts();
        if ("2".equals(r.param("type"))) {
            all.sort(Comparator.comparingInt((Post p) -> -(p.likes.size() + p.comments.size())));
        } else if ("4".equals(r.param("type"))) {
            final double lat = number(r.param("lat"));
            final double lon = number(r.param("lon"));
            all.removeIf(p -> p.lat == 0 && p.lon == 0);
            all.sort(Comparator.comparingDouble((Post p) -> Math.hypot(p.lat - lat, p.lon - lon)));
        }
        JsonObject obj = page(all, me, r);
        return Answer.success("查询成功", obj);
    }

    Answer memberPosts(Request r) {
        Store.Account me = store.session(r.param("app_member_sid"));
        if (me == null) {
            return Answer.noSession();
        }
        List<Post> theirs = posts();
        theirs.removeIf(p -> !p.author.id.equals(r.text("memberId")));
        JsonObject body = page(theirs, me, r);
        body.addProperty("status", Answer.SUCCESS);
        body.addProperty("message", "查询成功");
        return Answer.raw(body.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    Answer like(Request r) {
        Store.Account me = store.session(r.param("app_member_sid"));
        if (me == null) {
            return Answer.noSession();
        }
        Post p = find(r.param("topicId"));
        if (p == null) {
            return Answer.failed("动态不存在");
        }
        if (!p.likes.add(me)) {
            return Answer.failed("已赞过");
        }
        return Answer.success("点赞成功");
    }

    Answer delete(Request r) {
        Store.Account me = store.session(r.param("app_member_sid"));
        if (me == null) {
            return Answer.noSession();
        }
        Post p = find(r.param("id"));
        if (p == null) {
            return Answer.failed("动态不存在");
        }
        if (p.author != me) {
            return Answer.failed("只能删除自己的动态");
        }
        posts.remove(p);
        for (String path : p.imgList) {
            photos.remove(path);
            handlers.remove("/android/" + path);
        }
        return Answer.success("删除成功");
    }

    /** A post opened: one more view, and its comments (oldest first). */
    Answer detail(Request r) {
        Store.Account me = store.session(r.param("app_member_sid"));
        if (me == null) {
            return Answer.noSession();
        }
        Post p = find(r.param("topicId"));
        if (p == null) {
            return Answer.failed("动态不存在");
        }
        p.clickNum++;
        JsonObject obj = json(p, me);
        List<JsonObject> comments = new ArrayList<>();
        for (Comment c : p.comments) {
            JsonObject o = gson.toJsonTree(c).getAsJsonObject();
            JsonObject member = new JsonObject();
            member.addProperty("id", c.author.id);
            member.addProperty("name", shownName(c.author));
            member.addProperty("imgPath", c.author.imgPath);
            o.add("member", member);
            comments.add(o);
        }
        obj.add("topicComments", gson.toJsonTree(comments));
        return Answer.success("查询成功", obj);
    }

    Answer comment(Request r) {
        Store.Account me = store.session(r.param("app_member_sid"));
        if (me == null) {
            return Answer.noSession();
        }
        Post p = find(r.param("topicId"));
        if (p == null) {
            return Answer.failed("动态不存在");
        }
        if (r.text("commentContent").trim().isEmpty()) {
            return Answer.failed("评论不能为空");
        }
        comment(me, p, r.text("commentContent"));
        return Answer.success("评论成功");
    }

    /** Only the comment's writer may delete it. */
    Answer deleteComment(Request r) {
        Store.Account me = store.session(r.param("app_member_sid"));
        if (me == null) {
            return Answer.noSession();
        }
        for (Post p : posts) {
            for (Comment c : p.comments) {
                if (c.id.equals(r.param("topicCommentId"))) {
                    if (c.author != me) {
                        return Answer.failed("只能删除自己的评论");
                    }
                    p.comments.remove(c);
                    return Answer.success("删除成功");
                }
            }
        }
        return Answer.failed("评论不存在");
    }

    /** A new post: its text, place and the photos sent as file1, file2, ... */
    Answer publish(Request r) {
        Store.Account me = store.session(r.param("app_member_sid"));
        if (me == null) {
            return Answer.noSession();
        }
        if (r.text("topicContent").trim().isEmpty()) {
            return Answer.failed("内容不能为空");
        }
        List<byte[]> files = new ArrayList<>();
        for (int i = 1; r.file("file" + i) != null; i++) {
            files.add(r.file("file" + i).bytes);
        }
        if (files.size() > MAX_PHOTOS) {
            return Answer.failed("最多只能上传" + MAX_PHOTOS + "张图片");
        }
        Post p = post(me, r.text("topicContent"), number(r.param("lat")), number(r.param("lon")),
                files.toArray(new byte[0][]));
        return Answer.success("发布成功", p.id);
    }

    // ---- helpers ----

    private void keepPhoto(String path, byte[] bytes) {
        photos.put(path, bytes);
        if (handlers != null) {
            handlers.put("/android/" + path, r -> {
                byte[] kept = photo(path);
                return kept == null ? Answer.failed("no such photo") : Answer.raw(kept, "image/jpeg");
            });
        }
    }

    private Post find(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** One page (page and pageSize from the request, 1 and 10 when absent) as {tatolPage, total, rows}. */
    private JsonObject page(List<Post> all, Store.Account me, Request r) {
        int size = Math.max(1, (int) number(r.param("pageSize"), 10));
        int page = Math.max(1, (int) number(r.param("page"), 1));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.add(json(all.get(i), me));
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("total", all.size());
        obj.addProperty("tatolPage", (all.size() + size - 1) / size);
        obj.add("rows", gson.toJsonTree(rows));
        return obj;
    }

    /** The post as the viewer sees it: its author, the author's plates, its counts and whether they liked it. */
    private JsonObject json(Post p, Store.Account viewer) {
        JsonObject o = gson.toJsonTree(p).getAsJsonObject();
        JsonObject member = new JsonObject();
        member.addProperty("id", p.author.id);
        member.addProperty("name", p.author.name);
        member.addProperty("nickName", p.author.nickName);
        member.addProperty("account", p.author.account);
        member.addProperty("imgPath", p.author.imgPath);
        member.addProperty("sex", String.valueOf(p.author.sex));
        member.addProperty("huanxin", p.author.huanxin);
        o.add("member", member);
        List<String> plates = new ArrayList<>();
        for (StartApi.Car car : StartApi.cars(p.author)) {
            plates.add(car.carNumber);
        }
        o.add("carInfs", gson.toJsonTree(plates));
        o.addProperty("commentNum", p.comments.size());
        o.addProperty("likeNum", p.likes.size());
        o.addProperty("isLike", p.likes.contains(viewer) ? 1 : 0);
        return o;
    }

    private static String shownName(Store.Account a) {
        if (a.nickName != null && !a.nickName.isEmpty()) {
            return a.nickName;
        }
        return a.name != null && !a.name.isEmpty() ? a.name : a.account;
    }

    private static double number(String s) {
        return number(s, 0);
    }

    private static double number(String s, double otherwise) {
        try {
            return s == null || s.isEmpty() ? otherwise : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
