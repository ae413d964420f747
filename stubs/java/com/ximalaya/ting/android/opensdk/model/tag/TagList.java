/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android), an audio content service and player that no
 * registry reached here serves. The tags of a category: {"tags": [Tag, ...]}.
 */
package com.ximalaya.ting.android.opensdk.model.tag;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagList {
    @SerializedName("tags")
    private List<Tag> tagList;

    public List<Tag> getTagList() {
        return tagList;
    }
}
