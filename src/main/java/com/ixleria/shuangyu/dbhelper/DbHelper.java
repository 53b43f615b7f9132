/*
 * Stores the app's local picture-book data in one SQLite database: downloaded books and their
 * content per user, collected trigger events, and per-user video playback state. Callers get the
 * shared instance through getInstance, whose first call opens the database and so runs onCreate or
 * onUpgrade. Book additions and deletions touch book_table and book_content_table together inside
 * one transaction on the writer connection. Events are added one row at a time, read back all at
 * once as JSON with getDataCollection, and then trimmed with clearDataCollection.
 */
package com.ixleria.shuangyu.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;


import com.ixleria.shuangyu.dbhelper.entity.BookContentEntity;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.picturebook.entity.ChBookVideoDbEntity;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据库操作类
 */
public class DbHelper extends SQLiteOpenHelper {

    /**----------------表结构信息------------------------
     * 说明：
     * version：版本信息
     * sort：用于排序
     * suffix：后缀信息
     * progress：进度信息
     */
    private static DbHelper dbHelper = null;

    // 数据库名
    private static final String DATABASE_NAME = "shuangyu.db";
    // 数据库版本
    private static final int DATABASE_VERSION = 3;

    // 绘本视频表
    private static final String CH_BOOK_VIDEO_TABLE = "t_ch_book_video";

    private Context context;
    // 代理连接，执行事务
    private SQLiteDatabase writer, reader;

    /**
     * 获取单例
     */
    public static DbHelper getInstance(Context context) {
        // The outer check skips locking once the instance exists, and the inner check stops a
        // second construction when two threads both passed the outer one. Only the Context given
        // on the very first call is kept; contexts passed on later calls are ignored.
        if (dbHelper == null) {
            synchronized (objLock) {
                if (dbHelper == null) {
                    dbHelper = new DbHelper(context);
                }
            }
        }
        return dbHelper;
    }

    /**
     * This is the lock object for getInstance. It is a static field initialised when the class
     * loads, so it is already set before getInstance can run, even though it is declared below
     * that method.
     */
    private static Object objLock = new Object();

	private void initMyDataBase(int oldVersion, int newVersion) {
    }

	/**
	 * 构造器
	 */
	private DbHelper(Context context) {
		// The name and version 3 decide which callback runs when the database opens: onCreate for
		// a new file, or onUpgrade when the file has an older version.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		// Opening both connections here makes the create or upgrade happen during the first
		// getInstance call rather than at the first query. On Android, getReadableDatabase
		// normally returns the same object as getWritableDatabase unless the database can only be
		// opened read-only.
		writer = this.getWritableDatabase();
		reader = this.getReadableDatabase();
	}

    /**
     * 第一次连接本地数据库，在该方法中建表
     */

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.w("数据库 database  onCreate");
        // In book_table, sort holds the ordering key that addBook takes from a persisted counter,
        // and progress is stored as text. Rows here are matched to book_content_table by the pair
        // of userId and bookId, not by _id.
        db.execSQL("CREATE TABLE IF NOT EXISTS book_table(_id INTEGER PRIMARY KEY AUTOINCREMENT, bookId VARCHAR,userId VARCHAR,version VARCHAR,sort INTEGER,suffix VARCHAR,progress VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS book_content_table(_id INTEGER PRIMARY KEY AUTOINCREMENT, bookId VARCHAR,userId VARCHAR,content VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS product_status(_id INTEGER PRIMARY KEY AUTOINCREMENT, userId VARCHAR, productId INTEGER, perusal INTEGER, pictureBookStatus INTEGER,explainStatus INTEGER, readRepeatStatus INTEGER, exerciseStatus INTEGER)");
        // triggerTime is an INTEGER column, and addDataCollection writes a long into it, so
        // millisecond timestamps fit.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_data_collection(_id INTEGER PRIMARY KEY AUTOINCREMENT, triggerType INTEGER,triggerTime INTEGER,productId INTEGER,dubbingId INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_ch_book_video(_id INTEGER PRIMARY KEY AUTOINCREMENT, userId VARCHAR, productId VARCHAR, id VARCHAR, videoId VARCHAR, lastPlayPosition VARCHAR, videoCheckNode VARCHAR, finishNode VARCHAR)");
    }

    /**
     * 升级
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.w("数据库， oldVersion=" + oldVersion + ", newVersion=" + newVersion);

        // Each branch tests one exact old version. An upgrade from 1 to 3 therefore runs only this
        // block, which already creates both t_data_collection and t_ch_book_video. IF NOT EXISTS
        // keeps the statements harmless when a table is already present.
        if (oldVersion == 1 && newVersion > oldVersion) {
            Logger.w("数据库升级----------版本2");
            db.execSQL("CREATE TABLE IF NOT EXISTS t_data_collection(_id INTEGER PRIMARY KEY AUTOINCREMENT, triggerType INTEGER,triggerTime INTEGER,productId INTEGER,dubbingId INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS t_ch_book_video(_id INTEGER PRIMARY KEY AUTOINCREMENT, userId VARCHAR, productId VARCHAR, id VARCHAR, videoId VARCHAR, lastPlayPosition VARCHAR, videoCheckNode VARCHAR, finishNode VARCHAR)");
        }

        if (oldVersion == 2 && newVersion > oldVersion) {
            db.execSQL("CREATE TABLE IF NOT EXISTS t_ch_book_video(_id INTEGER PRIMARY KEY AUTOINCREMENT, userId VARCHAR, productId VARCHAR, id VARCHAR, videoId VARCHAR, lastPlayPosition VARCHAR, videoCheckNode VARCHAR, finishNode VARCHAR)");
        }

    }



    /**---------------------------------------------------绘本相关的保存------------------------------------------------*/

    /**
     * 添加一条绘本数据及其内容，包含事物
     * @param userId 用户ID
     * @param content 绘本内容
     * @param bookId 绘本ID
     * @param version 版本
     * @param suffix 后缀
     * @param progress 进度信息
     */
    public void addBookData(String bookId, String userId, String content, String version, String suffix, String progress) {
        // getBookContentEntity never returns null. When there is no row it returns an entity whose
        // bookId was never set, so the isEmpty test is what detects a missing book. A second call
        // for the same user and book therefore inserts nothing.
        BookContentEntity entity = getBookContentEntity(userId,bookId);
        if (null == entity || TextUtils.isEmpty(entity.bookId)) {
            // Both inserts commit together. Ending the transaction without calling
            // setTransactionSuccessful would roll back both the book row and its content row.
            writer.beginTransaction();
            addBook(bookId, userId, version, suffix, progress);
            addBookContent(bookId, userId, content);
            writer.setTransactionSuccessful();

            writer.endTransaction();
        }
    }

    /**
     * 添加一条数据，sort取已下载绘本计数加一
     * @param bookId       绘本ID
     * @param userId       用户ID
     * @param version      版本
     * @param suffix       后缀
     * @param progress     进度信息
     */
    private void addBook(String bookId, String userId, String version, String suffix, String progress) {
        ContentValues values = new ContentValues();
        values.put("bookId", bookId);
        values.put("userId", userId);
        values.put("version", version);
        values.put("suffix", suffix);
        values.put("progress", progress);

        // The sort value comes from a counter stored in preferences, not from the table. For
        // example, if the counter is 4, this book gets sort 5 and the counter becomes 5, so
        // getBookList, which orders by sort descending, shows it first. The counter covers all
        // users and is not lowered when books are deleted.
        int sort = SPUtils.getInt("download_book_count",0) + 1;
        SPUtils.putInt("download_book_count", sort);

        values.put("sort", sort);
        writer.insert("book_table", null, values);
    }

    /**
     * 添加绘本内容
     *
     * @param content 绘本内容
     */
    private void addBookContent(String bookId, String userId, String content) {
        ContentValues values = new ContentValues();
        values.put("bookId", bookId);
        values.put("userId", userId);
        values.put("content", content);
        writer.insert("book_content_table", null, values);
    }

    /**
     * 添加一条数据收集数据，包含事物
     * @param triggerType 触发类型
     * @param triggerTime 触发时间
     * @param productId   内容ID
     * @param dubbingId   配音ID
     */
    public void addDataCollection(int triggerType, long triggerTime, int productId,int dubbingId) {
        // This inserts a single event row. Its _id order is what clearDataCollection later relies
        // on to remove the oldest rows.
        writer.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("triggerType", triggerType);
        values.put("triggerTime", triggerTime);
        values.put("productId", productId);
        values.put("dubbingId", dubbingId);
        writer.insert("t_data_collection", null, values);
        writer.setTransactionSuccessful();
        writer.endTransaction();
    }

    /**
     * 保存绘本视频信息
     */
    public void addChBookVideoData(ChBookVideoDbEntity chBookVideoDbEntity) {
        // A null entity is ignored. No check for an existing row is made here;
        // updateChBookVideoData is the method that changes rows matched by userId, productId and
        // id.
        if (chBookVideoDbEntity != null) {
            writer.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("userId", chBookVideoDbEntity.getUserId());
            values.put("productId", chBookVideoDbEntity.getProductId());
            values.put("id", chBookVideoDbEntity.getId());
            values.put("videoId", chBookVideoDbEntity.getVideoId());
            values.put("lastPlayPosition", chBookVideoDbEntity.getLastPlayPosition());
            values.put("videoCheckNode", chBookVideoDbEntity.getVideoCheckNode());
            values.put("finishNode", chBookVideoDbEntity.getFinishNode());
            writer.insert(CH_BOOK_VIDEO_TABLE, null, values);
            writer.setTransactionSuccessful();
            writer.endTransaction();
        }
    }

    /**
     * 更新绘本视频信息
     * @return 更新的行数
     */
    public int updateChBookVideoData(ChBookVideoDbEntity chBookVideoDbEntity) {
        int result = 0;
        if (chBookVideoDbEntity != null) {
            // Only the three playback fields are rewritten; userId, productId, id and videoId stay
            // as they were inserted. A return value of 0 means no row matched, for example before
            // addChBookVideoData has run for that key.
            writer = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("lastPlayPosition", chBookVideoDbEntity.getLastPlayPosition());
            values.put("videoCheckNode", chBookVideoDbEntity.getVideoCheckNode());
            values.put("finishNode", chBookVideoDbEntity.getFinishNode());
            // Here the userId comes from the entity, whereas getChBookVideoData takes it from the
            // stored "user_id" preference. The two must agree for an updated row to be read back.
            result = writer.update(CH_BOOK_VIDEO_TABLE, values, "userId=? and productId=? and id=?", new String[]{chBookVideoDbEntity.getUserId(), chBookVideoDbEntity.getProductId(),chBookVideoDbEntity.getId()});
            Logger.i("数据库 ---------更新数据---------result=" + result);
        }
        return result;
    }

    /**
     * 获取当前用户的绘本视频信息
     * @return 没有记录时返回null
     */
    public ChBookVideoDbEntity getChBookVideoData(String productId,String id) {
        // Only the first matching row is read. The entity is turned into null when productId or id
        // was not filled in, which covers both "no row" and a row with those columns empty.
        ChBookVideoDbEntity entity = new ChBookVideoDbEntity();
        reader = this.getReadableDatabase();
        // The user is not a parameter; it is read from the preference key "user_id" at the time of
        // each call.
        String userId = SPUtils.getString("user_id","");
        Cursor cursor = reader.rawQuery("select * from " + CH_BOOK_VIDEO_TABLE + " where userId = ? and productId = ? and id = ?", new String[]{userId, productId,id});
        if (cursor != null) {
            if (cursor.moveToNext()) {
                entity.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                entity.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
                entity.setId(cursor.getString(cursor.getColumnIndex("id")));
                entity.setVideoId(cursor.getString(cursor.getColumnIndex("videoId")));
                entity.setLastPlayPosition(cursor.getString(cursor.getColumnIndex("lastPlayPosition")));
                entity.setVideoCheckNode(cursor.getString(cursor.getColumnIndex("videoCheckNode")));
                entity.setFinishNode(cursor.getString(cursor.getColumnIndex("finishNode")));
            }
            cursor.close();
        }

        if (TextUtils.isEmpty(entity.getProductId()) || TextUtils.isEmpty(entity.getId())) {
            entity = null;
        }

        return entity;
    }

    /**
     * 获取绘本列表，依照sort降序排列
     * @return List<BookEntity>
     */
    public List<BookEntity> getBookList(String userId) {
        List<BookEntity> list = new ArrayList<>();
        reader = this.getReadableDatabase();
        // The rows are ordered by sort, highest first. For example, sorts 5, 3 and 1 come back in
        // that order, so the most recently added book or the order saved by updateBookSort leads.
        // No matching rows gives an empty list.
        Cursor cursor = reader.rawQuery("select * from book_table where userId = ? order by sort desc", new String[]{userId});
        while (cursor.moveToNext()) {
            BookEntity entity = new BookEntity();
            entity._id = cursor.getInt(cursor.getColumnIndex("_id"));
            entity.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
            entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
            entity.version = cursor.getString(cursor.getColumnIndex("version"));
            entity.sort = cursor.getInt(cursor.getColumnIndex("sort"));
            entity.suffix = cursor.getString(cursor.getColumnIndex("suffix"));
            entity.progress = cursor.getString(cursor.getColumnIndex("progress"));
            list.add(entity);
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * 按用户ID和绘本ID获取绘本
     * @return List<BookEntity>
     */
    public List<BookEntity> getBookByProductId(String userId, String bookId) {
        List<BookEntity> list = new ArrayList<>();
        reader = this.getReadableDatabase();
        // Every row for the user and bookId is returned. The result is an empty list, not null,
        // when the book is absent.
        Cursor cursor = reader.rawQuery("select * from book_table where userId = ? and bookId = ?", new String[]{userId, bookId});
        if(cursor != null) {
            while (cursor.moveToNext()) {
                BookEntity entity = new BookEntity();
                entity._id = cursor.getInt(cursor.getColumnIndex("_id"));
                entity.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
                entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
                entity.version = cursor.getString(cursor.getColumnIndex("version"));
                entity.sort = cursor.getInt(cursor.getColumnIndex("sort"));
                entity.suffix = cursor.getString(cursor.getColumnIndex("suffix"));
                entity.progress = cursor.getString(cursor.getColumnIndex("progress"));
                list.add(entity);
            }
            cursor.close();
        }

        return list;
    }

    /**
     * 获取绘本内容
     */
    public BookContentEntity getBookContentEntity(String userId, String bookId) {
        reader = this.getReadableDatabase();
        Cursor cursor = reader.rawQuery("select * from book_content_table where userId = ? and bookId = ?", new String[]{userId, bookId});
        // The entity is created before the query and returned even when no row matches. In that
        // case _id and the string fields keep their defaults, which addBookData uses to detect
        // that the book is missing.
        BookContentEntity entity = new BookContentEntity();
        if(cursor != null) {
            if (cursor.moveToNext()) {
                entity._id = cursor.getInt(cursor.getColumnIndex("_id"));
                entity.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
                entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
                entity.content = cursor.getString(cursor.getColumnIndex("content"));
            }
            cursor.close();
        }
        return entity;
    }

    /**
     * 获取发音记录
     */
    public JSONArray getDataCollection() {
        JSONArray jsonArray = new JSONArray();
        reader = this.getReadableDatabase();
        // No ORDER BY is given, so the rows come back in the order SQLite returns them. The JSON
        // keys repeat the column names.
        Cursor cursor = reader.query("t_data_collection", null, null, null, null, null, null);
        // moveToFirst returning false on an empty table skips the loop, so the caller gets an
        // empty array. A row whose JSON put fails is left out while later rows are still added.
        if(cursor != null && cursor.moveToFirst()) {
            do {
                JSONObject jsonObject = new JSONObject();
                try{
                    jsonObject.put("triggerType",cursor.getInt(cursor.getColumnIndex("triggerType")));
                    jsonObject.put("triggerTime",cursor.getLong(cursor.getColumnIndex("triggerTime")));
                    jsonObject.put("productId",cursor.getInt(cursor.getColumnIndex("productId")));
                    jsonObject.put("dubbingId",cursor.getInt(cursor.getColumnIndex("dubbingId")));
                    jsonArray.put(jsonObject);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return jsonArray;
    }

    /**
     * 清除发音记录表数据
     */
    public void clearDataCollection(int count) {
        writer = this.getWritableDatabase();
        writer.beginTransaction();
        // Removes the first count rows, the ones getDataCollection read for the upload; rows added
        // since then stay.
        String sql = "delete from t_data_collection where _id in (select _id from t_data_collection order by _id limit ?)";
        // count is bound as the LIMIT value. For example, with _ids 1 to 5 and count 3, rows 1, 2
        // and 3 are deleted and rows 4 and 5 stay. A count of 0 deletes nothing.
        writer.execSQL(sql, new Object[]{count});
        writer.setTransactionSuccessful();
        writer.endTransaction();
    }

    /**
     * 删除绘本数据，包含事务
     */
    public void deleteBookData(String userId, List<BookEntity> bookIds) {
        // Each listed book loses its rows in both tables within one transaction, and only the
        // bookId of each entity is used. The download counter that addBook reads is not changed.
        writer = this.getWritableDatabase();
        writer.beginTransaction();
        for (BookEntity entity:bookIds){
            deleteBook(userId, entity.bookId);
            deleteBookContent(userId, entity.bookId);
        }
        writer.setTransactionSuccessful();
        writer.endTransaction();
    }

    /**
     * 删除book数据
     */
    private void deleteBook(String userId, String bookId) {
        String sql = "delete from book_table where userId=? and bookId = ?";
        writer.execSQL(sql, new String[]{userId, bookId});
    }

    /**
     * 删除book content数据
     */
    private void deleteBookContent(String userId, String bookId) {
        String sql = "delete from book_content_table where userId=? and bookId = ?";
        writer.execSQL(sql, new String[]{userId, bookId});
    }

    /**-----------------绘本内容修改--------------------*/


    /**
     * 调整绘本顺序
     */
    public void updateBookSort(List<BookEntity> list){
        writer = this.getWritableDatabase();
        writer.beginTransaction();

        for (BookEntity entity:list){
            // Each row is found by its primary key and takes the sort value the caller placed on
            // the entity. The caller must therefore pass entities that carry both a valid _id and
            // the new sort. getBookList then returns them in descending sort order.
            writer.execSQL("update book_table set sort = ? where _id = ?",new String[]{String.valueOf(entity.sort),String.valueOf(entity._id)});
        }
        writer.setTransactionSuccessful();
        writer.endTransaction();
    }

    /**
     * 更新进度信息
     */
    public void updateBookProgress(String progress, int _id) {
        writer = this.getWritableDatabase();
        writer.beginTransaction();
        // The row is found by its primary key, such as the _id returned in a BookEntity from
        // getBookList.
        writer.execSQL("update book_table set progress = ? where _id = ?",new String[]{progress,String.valueOf(_id)});
        writer.setTransactionSuccessful();
        writer.endTransaction();
    }

    /**
     * This overload is for callers that know the user and book but not the row's _id. Every
     * book_table row for that pair gets the new progress.
     */
    public void updateBookProgress(String progress, String userId, String bookId) {
        writer = this.getWritableDatabase();
        writer.beginTransaction();
        // The argument named bookId is matched against the bookId column for the given user, not
        // against the _id primary key.
        writer.execSQL("update book_table set progress = ? where userId = ? and bookId = ?",new String[]{progress, userId, bookId});
        writer.setTransactionSuccessful();
        writer.endTransaction();
    }


}
