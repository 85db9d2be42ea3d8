/*
 * Stand-in for the app's backend (the real server can't be had): one account and everything the
 * server remembers for it (progress, word books, coins, sign-ins, purchases, message states).
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plain mutable record; the Store's lock guards it. Word books map wordId to the date
 * (yyyy-MM-dd) in insertion order, oldest first.
 */
class UserRecord {

    String uuid;
    String mobile;
    String passwordHash;
    String uname;
    String otherName;
    String otherNameValue;
    String sex;
    String faces;
    String language;
    String languageKey;
    String grade;
    String classes;
    String birthday;
    String sfzCode;
    String wxOpenId;
    String allowUpdateGrade;
    String isVisitor;
    /** Until when (ms) the old mobile counts as verified by login/checkMobileUser; 0 = not. */
    long oldMobileVerifiedUntil;

    final Set<String> signDays = new LinkedHashSet<String>();
    final List<Entry> account = new ArrayList<Entry>();
    final List<BuyLog> buyLogs = new ArrayList<BuyLog>();
    final Map<String, Progress> progress = new HashMap<String, Progress>();
    final LinkedHashMap<String, String> learned = new LinkedHashMap<String, String>();
    final LinkedHashMap<String, String> errors = new LinkedHashMap<String, String>();
    final LinkedHashMap<String, String> collections = new LinkedHashMap<String, String>();
    final Set<String> readMessages = new HashSet<String>();
    final Set<String> deletedMessages = new HashSet<String>();
    /** Keys of rewards already given: "type-group:courseId" or "...:courseId:day". */
    final Set<String> rewards = new HashSet<String>();
    /** Word ids whose wrong-book removal was already paid. */
    final Set<String> dropPaid = new HashSet<String>();

    /** Coin balance = sum of the coin log. */
    int balance() {
        int sum = 0;
        for (Entry e : account) {
            sum += e.money;
        }
        return sum;
    }

    /** Adds a coin-log entry (negative money for spending). */
    void addMoney(String title, int money, String addtime) {
        Entry e = new Entry();
        e.title = title;
        e.money = money;
        e.addtime = addtime;
        account.add(e);
    }

    /** The course's progress, created (all zero, locked) on first use. */
    Progress progress(String courseId) {
        Progress p = progress.get(courseId);
        if (p == null) {
            p = new Progress();
            progress.put(courseId, p);
        }
        return p;
    }

    /** One coin-log line. */
    static class Entry {
        String title;
        int money;
        String addtime;
    }

    /** One redemption; hidden rows stay for the coin log but leave shop/buyLogList. */
    static class BuyLog {
        String logId;
        String goodsId;
        String goodsName;
        String goodsThumb;
        int price;
        String addtime;
        String isStatus;
        boolean hidden;
    }

    /** Per-course state as course/index reports it. */
    static class Progress {
        int s1;
        int s2;
        int s3;
        int speed;
        int stars;
        int score;
        boolean unlocked;
        List<String> yesWordIds = new ArrayList<String>();
    }
}
