/*
 * Stores, reads and empties VoiceBean rows in the voice_bean table; every method builds a new
 * MySQLiteOpenHelper, so it works on the database of the account saved at call time, and closes
 * that database before returning.
 */
package com.renvadex.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvadex.bean.VoiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * voice_bean表的增、查、清空操作
 */

public class VoiceBeanUtils {

    public static void add(VoiceBean voiceBeen) {
        if (null == voiceBeen) {
            return;
        }
        SQLiteDatabase db = new MySQLiteOpenHelper().getWritableDatabase();
        // A null bean returned above without opening the database; _id is left out of the values
        // so SQLite assigns it.
        ContentValues cv = new ContentValues();
        cv.put("id", voiceBeen.getId());
        cv.put("type", voiceBeen.getType());
        cv.put("content", voiceBeen.getContent());
        db.insert("voice_bean", null, cv);
        db.close();
    }

    /**
     * 获取表中所有数据
     */
    public static List<VoiceBean> get() {
        List<VoiceBean> voiceBeens = new ArrayList<>();
        SQLiteDatabase db = new MySQLiteOpenHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from voice_bean", null);
        while (cursor.moveToNext()) {
            VoiceBean voiceBean = new VoiceBean();
            // Columns are read by position from select *: index 0 is _id and is skipped, then 1 is
            // id, 2 is type and 3 is content, in the order of the CREATE TABLE.
            voiceBean.setId(cursor.getInt(1));
            voiceBean.setType(cursor.getInt(2));
            voiceBean.setContent(cursor.getString(3));
            voiceBeens.add(voiceBean);
        }
        cursor.close();
        db.close();

        return voiceBeens;
    }

    /**
     *清空表
     */
    public static void clear() {
        SQLiteDatabase tableName = new MySQLiteOpenHelper().getWritableDatabase();
        // Deletes all rows but keeps the table itself.
        tableName.execSQL("delete from voice_bean");
        tableName.close();
    }

}
