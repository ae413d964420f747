/*
 * Holds a nickname that reads as an empty string, not null, until it is set.
 */
package com.renvadex.bean.social;

public class ConversationName {

    private String nameNick = "";

    public String getNameNick() {
        return this.nameNick;
    }

    public void setNameNick(String nameNick) {
        this.nameNick = nameNick;
    }
}
