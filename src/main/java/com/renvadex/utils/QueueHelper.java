/*
 * Thread-safe FIFO of byte arrays. The list tail is the queue's front: addData pushes at the list
 * head, and getFirst and removeFirst read the tail, so the oldest buffer comes out first. Every
 * access locks on mList.
 */
package com.renvadex.utils;

import java.util.LinkedList;

public class QueueHelper {
    LinkedList<byte[]> mList;

    public QueueHelper() {
        mList = new LinkedList<>();
    }

    public void addData(byte[] buff) {
        synchronized (mList) {
            mList.addFirst(buff);
        }
    }

    /**
     * Puts the buffer at the queue's front, ahead of everything already waiting.
     */
    public void addDataInHead(byte[] buff) {
        synchronized (mList) {
            mList.addLast(buff);
        }
    }

    public byte[] getFirst() {
        byte[] result = null;
        synchronized (mList) {
            // Throws NoSuchElementException when the list is empty, so check size first.
            // removeFirst behaves the same way.
            result = mList.getLast();
        }
        return result;
    }

    public byte[] removeFirst() {
        byte[] result = null;
        synchronized (mList) {
            result = mList.removeLast();
        }
        return result;
    }

    public void clear() {
        synchronized (mList) {
            mList.clear();
        }
    }

    public int size() {
        synchronized (mList) {
            return mList.size();
        }
    }
}
