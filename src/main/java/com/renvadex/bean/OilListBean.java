package com.renvadex.bean;

/**
 * One refuelling record of obj.oilList. No caller in the tree reads a field of it yet (the list
 * adapter, adapter.OilHistoryAdapter, is missing), so it has no members; add the fields that
 * adapter reads, named as in the JSON.
 */
public class OilListBean {
}
