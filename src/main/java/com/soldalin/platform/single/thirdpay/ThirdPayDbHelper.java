/*
 * SQLite helper for the version-1 database xl_thirdpay.db and its thirdpay_support table of
 * per-channel payment support rows. SQLiteOpenHelper calls onCreate only when the database file is
 * first created; it creates the table and then runs importSupportJson. That method reads a raw
 * resource, decodes it through TextProcessor, cuts out the outermost brace-delimited span and
 * parses it as a JSONObject. Any exception there is caught and printed, so the table created
 * before it stays in place.
 */
package com.soldalin.platform.single.thirdpay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soldalin.platform.single.codec.TextProcessor;
import com.soldalin.platform.single.util.ResourceUtil;

import java.io.InputStream;

import org.json.JSONObject;

public class ThirdPayDbHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "xl_thirdpay.db";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_CHANNEL_NAME = "channelname";
	public static final String COLUMN_IS_SUPPORT = "issupport";
	public static final String COLUMN_YEEPAY_LIST = "yeepaylist";
	public static final String COLUMN_TIME_STAMP = "time_stamp";
	public static final String COLUMN_VERSION_CODE = "versioncode";
	public static final String TABLE_NAME = "thirdpay_support";
	/**
	 * Uses positional parameters in the order version code, yeepay list, channel name, support
	 * flag, time stamp.
	 */
	public static final String INSERT_SQL = "insert into " + TABLE_NAME+" (" +
			"'"+COLUMN_VERSION_CODE+"','"+COLUMN_YEEPAY_LIST+"','"+COLUMN_CHANNEL_NAME+"','"+COLUMN_IS_SUPPORT+"','" +
					COLUMN_TIME_STAMP+"') values (?,?,?,?,?);";

	/**
	 * Kept for the resource lookup in importSupportJson.
	 */
	private Context context;

	public ThirdPayDbHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		final String sqlCreateTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " ('"
				+ COLUMN_ID + "' INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL,'"
				+ COLUMN_VERSION_CODE + "' TEXT  NOT NULL,'"
				+ COLUMN_YEEPAY_LIST + "' TEXT  NULL,'"
				+ COLUMN_CHANNEL_NAME + "' VARCHAR(15)  NULL,'"
                + COLUMN_IS_SUPPORT + "' VARCHAR(1)  NOT NULL,'"
                + COLUMN_TIME_STAMP + "' VARCHAR(15)  NULL" + ");";

		db.execSQL(sqlCreateTable);

		importSupportJson(db);
	}

    private void importSupportJson(SQLiteDatabase db){
    	try{
    		InputStream is = context.getResources().openRawResource(ResourceUtil.getRawId(context, "json_thirdsupport"));

            byte[] buffer = new byte[1024];
            int byteCount = 0;
            StringBuffer content = new StringBuffer();
            while ((byteCount = is.read(buffer)) > 0) {
                // 拼接读取的内容
                content.append(new String(buffer, 0, byteCount));
            }
            // 关闭流
            is.close();
            // 读取配置文件中的内容
            String temp = content.toString();
            // 解码
            temp = TextProcessor.getInstance().decode(temp);
            // Keeps the span from the first "{" through the last "}", so "ab{x}cd" becomes "{x}";
            // a text with no braces makes indexOf return -1 and substring throw, which the catch
            // absorbs.
            temp = temp.substring(temp.indexOf("{"), temp.lastIndexOf("}") + 1);
            new JSONObject(temp);
    		db.beginTransaction();
    		
    		db.setTransactionSuccessful();
    		db.endTransaction();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
