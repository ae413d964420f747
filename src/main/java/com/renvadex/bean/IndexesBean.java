package com.renvadex.bean;

import java.io.Serializable;

/**
 * Base of every bean shown in a letter-indexed list (CommonIndexesAdapter, LetterUtils.letterSort).
 * letter is the section letter; it starts as an empty string so sorting and section building never
 * meet null. Serializable so that subclasses passed as Intent extras keep it.
 */
public class IndexesBean implements Serializable {
    private String letter = "";

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
