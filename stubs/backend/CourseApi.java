/*
 * Stand-in for the app's backend (the real server can't be had): courses, grades, lesson
 * progress, word books (learned / wrong / collected), word lookup and the learning rewards.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Per user and course: s1/s2/s3/speed/yesWordIds (actSaveStudySpeed), unlocked (actLockCourseLog;
 * the first course of a grade is always open), best stars and score (actSaveCourseLog). Word
 * books are per user and filtered by the word's grade.
 */
class CourseApi implements Area {

    private final Store store;

    CourseApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] endpoints() {
        return new String[]{"course/index", "course/gradeList", "course/study", "course/word",
                "course/actSaveStudySpeed", "course/actLockCourseLog", "course/actSaveCourseLog",
                "course/actSaveAccount", "course/actSaveCollection", "course/wordLists", "course/errorLists",
                "course/collectionLists", "course/actDropError"};
    }

    @Override
    public Object call(String name, Req r) throws ApiError {
        UserRecord u = r.user;
        if ("course/index".equals(name)) {
            String grade = r.str("value").isEmpty() ? u.grade : r.str("value");
            List<JSONObject> list = store.coursesByGrade.get(grade);
            if (list == null) {
                throw ApiError.biz("没有该年级");
            }
            JSONArray out = new JSONArray();
            for (JSONObject c : store.page(list, r.page())) {
                out.add(courseJson(c, u));
            }
            return out;
        } else if ("course/gradeList".equals(name)) {
            return gradeList(r.str("name"), u);
        } else if ("course/study".equals(name)) {
            JSONObject c = course(r);
            JSONArray out = new JSONArray();
            for (Object id : c.getJSONArray("wordIds")) {
                out.add(store.wordJson(store.words.get(id), u, u.learned.get(id)));
            }
            return out;
        } else if ("course/word".equals(name)) {
            return lookup(r.need("word", "请选择单词"));
        } else if ("course/actSaveStudySpeed".equals(name)) {
            return saveSpeed(r);
        } else if ("course/actLockCourseLog".equals(name)) {
            return unlock(r);
        } else if ("course/actSaveCourseLog".equals(name)) {
            return saveCourseLog(r);
        } else if ("course/actSaveAccount".equals(name)) {
            return reward(r);
        } else if ("course/actSaveCollection".equals(name)) {
            String id = r.need("wordId", "请选择单词");
            if (!store.words.containsKey(id)) {
                throw ApiError.biz("单词不存在");
            }
            boolean on = u.collections.remove(id) == null;
            if (on) {
                u.collections.put(id, Store.today());
            }
            r.message = on ? "收藏成功" : "已取消收藏";
            return AccountApi.obj("isCollection", on ? "1" : "0");
        } else if ("course/wordLists".equals(name)) {
            return wordBook(u.learned, grade(r), r.page(), u);
        } else if ("course/errorLists".equals(name)) {
            return wordBook(u.errors, grade(r), r.page(), u);
        } else if ("course/collectionLists".equals(name)) {
            return wordBook(u.collections, grade(r), r.page(), u);
        } else {
            return dropErrors(r);
        }
    }

    private JSONObject course(Req r) throws ApiError {
        JSONObject c = store.courses.get(r.need("courseId", "请选择课程"));
        if (c == null) {
            throw ApiError.biz("课程不存在");
        }
        return c;
    }

    private String grade(Req r) throws ApiError {
        String grade = r.str("grade").isEmpty() ? r.user.grade : r.str("grade");
        if (!store.gradeNames.contains(grade)) {
            throw ApiError.biz("没有该年级");
        }
        return grade;
    }

    /** A course row (ProjectBean) with the user's progress. */
    private JSONObject courseJson(JSONObject c, UserRecord u) {
        String id = c.getString("courseId");
        UserRecord.Progress p = u.progress.get(id);
        if (p == null) {
            p = new UserRecord.Progress();
        }
        JSONObject o = new JSONObject(true);
        o.put("courseId", id);
        o.put("title", c.getString("title"));
        o.put("unit", c.getString("unit"));
        o.put("grade", c.getString("grade"));
        o.put("nums", String.valueOf(c.getJSONArray("wordIds").size()));
        o.put("speed", String.valueOf(p.speed));
        o.put("stars", String.valueOf(p.stars));
        o.put("score", String.valueOf(p.score));
        o.put("isLock", isOpen(c, u) ? "0" : "1");
        o.put("s1", String.valueOf(p.s1));
        o.put("s2", String.valueOf(p.s2));
        o.put("s3", String.valueOf(p.s3));
        o.put("yesWordIds", new ArrayList<String>(p.yesWordIds));
        return o;
    }

    private boolean isOpen(JSONObject c, UserRecord u) {
        List<JSONObject> list = store.coursesByGrade.get(c.getString("grade"));
        UserRecord.Progress p = u.progress.get(c.getString("courseId"));
        return list.indexOf(c) == 0 || (p != null && p.unlocked);
    }

    /** Grades of a stage (小学 / 初中 / 高中) with the average course speed; isCheck marks the user's grade. */
    private Object gradeList(String stage, UserRecord u) throws ApiError {
        JSONArray out = new JSONArray();
        for (String g : store.gradeNames) {
            if (!store.stageOfGrade.get(g).equals(stage)) {
                continue;
            }
            List<JSONObject> list = store.coursesByGrade.get(g);
            int sum = 0;
            for (JSONObject c : list) {
                UserRecord.Progress p = u.progress.get(c.getString("courseId"));
                sum += p == null ? 0 : p.speed;
            }
            JSONObject o = new JSONObject(true);
            o.put("search", g);
            o.put("name", g);
            o.put("speed", String.valueOf(list.isEmpty() ? 0 : sum / list.size()));
            o.put("isCheck", g.equals(u.grade) ? "1" : "0");
            out.add(o);
        }
        if (out.isEmpty()) {
            throw ApiError.biz("没有该学段");
        }
        return out;
    }

    /** Case-insensitive lookup in the course words, then in the sentence vocabulary. */
    private Object lookup(String word) throws ApiError {
        String key = word.replaceAll("^[\\p{Punct}\\s]+|[\\p{Punct}\\s]+$", "").toLowerCase(Locale.ROOT);
        List<JSONObject> candidates = new ArrayList<JSONObject>(store.words.values());
        for (Object o : store.seed.getJSONArray("dictionary")) {
            candidates.add((JSONObject) o);
        }
        for (JSONObject w : candidates) {
            if (w.getString("name").toLowerCase(Locale.ROOT).equals(key)) {
                JSONObject o = new JSONObject(true);
                o.put("wordId", w.getString("wordId"));
                o.put("name", w.getString("name"));
                o.put("alias", w.getString("alias"));
                o.put("chinese", w.getString("chinese"));
                o.put("mp3", w.getString("mp3"));
                return o;
            }
        }
        throw ApiError.biz("没有找到单词“" + word + "”");
    }

    private Object saveSpeed(Req r) throws ApiError {
        JSONObject c = course(r);
        UserRecord.Progress p = r.user.progress(c.getString("courseId"));
        p.s1 = Math.max(0, r.integer("s1", 0));
        p.s2 = Math.max(0, r.integer("s2", 0));
        p.s3 = Math.max(0, r.integer("s3", 0));
        int speed = Math.max(0, Math.min(100, r.integer("speed", 0)));
        // A finished course stays finished: later courses unlock from it.
        p.speed = p.speed >= 100 ? 100 : speed;
        p.yesWordIds = r.ids("yesWordIds");
        JSONObject o = courseJson(c, r.user);
        r.message = "进度已保存";
        return o;
    }

    /** Opens a course when it is the grade's first or the one before it is finished (speed 100). */
    private Object unlock(Req r) throws ApiError {
        JSONObject c = course(r);
        UserRecord u = r.user;
        List<JSONObject> list = store.coursesByGrade.get(c.getString("grade"));
        int i = list.indexOf(c);
        if (i > 0 && !isOpen(c, u)) {
            UserRecord.Progress prev = u.progress.get(list.get(i - 1).getString("courseId"));
            if (prev == null || prev.speed < 100) {
                throw ApiError.biz("只有完成前面环节的学习才能解锁本环节哦");
            }
        }
        u.progress(c.getString("courseId")).unlocked = true;
        r.message = "解锁成功";
        return AccountApi.obj("isLock", "0");
    }

    /**
     * Test result: best stars/score, wrong ids into the wrong book, right ids learned today,
     * isType "0" marks the lesson finished; coins for a better star count than before.
     */
    private Object saveCourseLog(Req r) throws ApiError {
        JSONObject c = course(r);
        UserRecord u = r.user;
        String courseId = c.getString("courseId");
        UserRecord.Progress p = u.progress(courseId);
        int stars = Math.max(0, Math.min(3, r.integer("stars", 0)));
        int score = Math.max(0, Math.min(100, r.integer("score", 0)));
        String day = Store.today();
        for (String id : r.ids("errorWordIds")) {
            if (store.words.containsKey(id)) {
                u.errors.remove(id);
                u.errors.put(id, day);
            }
        }
        for (String id : r.ids("yesWordIds")) {
            if (store.words.containsKey(id) && !u.learned.containsKey(id)) {
                u.learned.put(id, day);
            }
        }
        if ("0".equals(r.str("isType"))) {
            p.speed = 100;
            p.yesWordIds = new ArrayList<String>();
        }
        JSONArray rewards = store.config.getJSONArray("starRewards");
        int money = Math.max(0, rewards.getIntValue(stars) - rewards.getIntValue(p.stars));
        p.stars = Math.max(p.stars, stars);
        p.score = Math.max(p.score, score);
        JSONObject o = new JSONObject(true);
        o.put("money", String.valueOf(money));
        if (money > 0) {
            String desc = "测试获得" + stars + "颗星";
            u.addMoney(desc + "（" + c.getString("title") + "）", money, Store.now());
            o.put("desc", desc);
        } else {
            o.put("desc", "");
        }
        o.put("stars", String.valueOf(p.stars));
        o.put("score", String.valueOf(p.score));
        r.message = "成绩已保存";
        return o;
    }

    /**
     * Reward by type (seed coinRules): "once":"day" pays once per course, type and day;
     * "once":"course" once per course and group (types 3 and 8 share the group "share").
     */
    private Object reward(Req r) throws ApiError {
        JSONObject c = course(r);
        String type = r.need("type", "奖励类型错误");
        JSONObject rule = null;
        for (Object o : store.seed.getJSONArray("coinRules")) {
            if (type.equals(((JSONObject) o).getString("type"))) {
                rule = (JSONObject) o;
            }
        }
        if (rule == null) {
            throw ApiError.biz("奖励类型错误");
        }
        String key = rule.getString("group") + ":" + c.getString("courseId");
        if ("day".equals(rule.getString("once"))) {
            key += ":" + Store.today();
        }
        JSONObject o = new JSONObject(true);
        if (r.user.rewards.add(key)) {
            int money = rule.getIntValue("money");
            r.user.addMoney(rule.getString("title") + "（" + c.getString("title") + "）", money, Store.now());
            o.put("money", String.valueOf(money));
            o.put("desc", rule.getString("title"));
            r.message = "获得" + money + "金币";
        } else {
            o.put("money", "0");
            o.put("desc", "");
            r.message = "已领取过该奖励";
        }
        return o;
    }

    /** A word book of one grade, newest first, 10 per page; addtime is the date (yyyy-MM-dd). */
    private Object wordBook(java.util.Map<String, String> book, String grade, int page, UserRecord u) {
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (String id : Store.newestFirst(book)) {
            JSONObject w = store.words.get(id);
            if (w != null && grade.equals(w.getString("grade"))) {
                all.add(store.wordJson(w, u, book.get(id)));
            }
        }
        return new JSONArray(new ArrayList<Object>(store.page(all, page)));
    }

    /** Removes drilled words from the grade's wrong book; each word pays coins once ever. */
    private Object dropErrors(Req r) throws ApiError {
        String grade = grade(r);
        List<String> ids = r.ids("wordIds");
        if (ids.isEmpty()) {
            throw ApiError.biz("请先完成错词练习");
        }
        UserRecord u = r.user;
        int removed = 0;
        int paid = 0;
        for (String id : ids) {
            JSONObject w = store.words.get(id);
            if (w != null && grade.equals(w.getString("grade")) && u.errors.remove(id) != null) {
                removed++;
                if (u.dropPaid.add(id)) {
                    paid++;
                }
            }
        }
        int money = paid * store.config.getIntValue("dropErrorReward");
        JSONObject o = new JSONObject(true);
        o.put("money", String.valueOf(money));
        if (money > 0) {
            u.addMoney("消灭错词" + paid + "个", money, Store.now());
            o.put("desc", "消灭错词" + paid + "个");
        } else {
            o.put("desc", "");
        }
        o.put("removed", String.valueOf(removed));
        r.message = removed > 0 ? "已移出错词本" : "错词本中没有这些单词";
        return o;
    }
}
