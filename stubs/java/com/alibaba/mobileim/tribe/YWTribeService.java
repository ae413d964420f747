/*
 * Stand-in for the Alibaba OpenIM SDK's group (tribe) service (com.alibaba.mobileim.tribe), as the
 * SDK and its chat service cannot be had here. It keeps the groups one account is in, in memory for
 * the life of the process; joining needs no approval.
 */
package com.alibaba.mobileim.tribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YWTribeService {

    private final Map<Long, YWTribe> mTribes = new LinkedHashMap<>();

    /** Puts the group with that number among the account's groups (once) and returns it. */
    public synchronized YWTribe joinTribe(long tribeId) {
        YWTribe tribe = mTribes.get(tribeId);
        if (tribe == null) {
            tribe = new YWTribe(tribeId);
            mTribes.put(tribeId, tribe);
        }
        return tribe;
    }

    /** the group with that number if the account is in it, else null */
    public synchronized YWTribe getTribe(long tribeId) {
        return mTribes.get(tribeId);
    }

    /** the account's groups, first joined first */
    public synchronized List<YWTribe> getAllTribes() {
        return new ArrayList<>(mTribes.values());
    }
}
