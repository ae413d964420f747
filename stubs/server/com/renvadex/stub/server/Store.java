package com.renvadex.stub.server;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the stand-in backend knows, in memory: the accounts by phone, the sessions by appSid,
 * and the SMS messages it has sent. The server locks the store while a handler runs; the methods
 * are synchronized too so that a test may read it from its own thread.
 */
public class Store {

    /** A member. Field names follow the app's beans (LoginBean, PersonalInfoBean). */
    public static class Account {
        public String id;
        /** The login name: the phone number the member registered with. */
        public String account;
        public String password;
        public String orgId;
        public String phone;
        public String huanxin;
        public String nickName;
        public String name = "";
        public String imgPath = "";
        public String email = "";
        public int sex;
        public int lang;
        public int sTravel;
        public int clubStatus;
        /** The push device id the member last logged in from. */
        public String deviceId;
        /** Bound third-party logins: thirdpartyType ("wx", "qq") to thirdpartyId. */
        public final Map<String, String> thirdparty = new LinkedHashMap<>();
    }

    /** An SMS the server sent. */
    public static class Sms {
        public final String phone;
        /** What the code is for, e.g. "register" or "forgetPwd". */
        public final String purpose;
        public final String code;
        public final LocalDate day;

        Sms(String phone, String purpose, String code, LocalDate day) {
            this.phone = phone;
            this.purpose = purpose;
            this.code = code;
            this.day = day;
        }
    }

    /** How many codes one phone may be sent a day. */
    public static final int SMS_PER_PHONE_PER_DAY = 10;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new LinkedHashMap<>();
    private final List<Sms> smsSent = new ArrayList<>();
    private int lastId;

    public synchronized Account account(String phone) {
        return phone == null ? null : accounts.get(phone);
    }

    public synchronized Account addAccount(String phone, String password, String orgId) {
        Account a = new Account();
        a.id = String.valueOf(++lastId);
        a.account = phone;
        a.phone = phone;
        a.password = password;
        a.orgId = orgId;
        a.huanxin = phone;
        a.nickName = phone;
        accounts.put(phone, a);
        return a;
    }

    public synchronized Account accountByThirdparty(String type, String id) {
        for (Account a : accounts.values()) {
            if (id != null && id.equals(a.thirdparty.get(type))) {
                return a;
            }
        }
        return null;
    }

    /** Starts a session for the member, ending the ones before it, and gives its appSid. */
    public synchronized String openSession(Account a) {
        endSessions(a);
        String sid;
        do {
            sid = randomHex(16);
        } while (sessions.containsKey(sid));
        sessions.put(sid, a);
        return sid;
    }

    /** The member of a session, or null when the appSid names none. */
    public synchronized Account session(String appSid) {
        return appSid == null ? null : sessions.get(appSid);
    }

    public synchronized void endSessions(Account a) {
        for (Iterator<Account> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next() == a) {
                it.remove();
            }
        }
    }

    /**
     * Sends a new code of random digits to the phone and gives it; null when the phone was already
     * sent {@link #SMS_PER_PHONE_PER_DAY} codes today.
     */
    public synchronized String sendCode(String phone, String purpose) {
        LocalDate today = LocalDate.now();
        int sentToday = 0;
        for (Sms sms : smsSent) {
            if (sms.phone.equals(phone) && sms.day.equals(today)) {
                sentToday++;
            }
        }
        if (sentToday >= SMS_PER_PHONE_PER_DAY) {
            return null;
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(random.nextInt(10));
        }
        smsSent.add(new Sms(phone, purpose, code.toString(), today));
        return code.toString();
    }

    /** The last code sent to the phone (what the member would read on it), or null. */
    public synchronized String lastCode(String phone) {
        for (int i = smsSent.size() - 1; i >= 0; i--) {
            if (smsSent.get(i).phone.equals(phone)) {
                return smsSent.get(i).code;
            }
        }
        return null;
    }

    public synchronized List<Sms> smsSent() {
        return new ArrayList<>(smsSent);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
