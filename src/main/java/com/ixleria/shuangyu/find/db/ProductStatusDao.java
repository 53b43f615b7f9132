/*
 * Stores per-user, per-product progress rows in the product_status table of the shared DbHelper
 * database: a perusal value and four integer statuses for the picture book, explanation,
 * repeat-reading and exercise steps. Every method opens the database through the helper obtained
 * in the constructor. All methods except insert select rows by the userId and productId pair. A
 * row has to be created with insert before update or the single-column update methods can change
 * it, because they only rewrite existing rows and return 0 when none match. query reads the row
 * back into a ProductStatusEntity.
 */
package com.ixleria.shuangyu.find.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.entity.ProductStatusEntity;

/**
 * 产品阅读及完成状态 dao
 *
 */

public class ProductStatusDao {

    // 产品阅读及完成状态
    private static final String PRODUCT_STATUS_TABLE_NAME = "product_status";

    /**
     * Helper from DbHelper.getInstance; each method opens its database through it rather than
     * keeping a database handle in the DAO.
     */
    private final DbHelper mDBHelper;

    public ProductStatusDao(Context context) {
        this.mDBHelper = DbHelper.getInstance(context);
    }

    /**
     * 新建数据
     *
     */
    public boolean insert(String userId, int productId, int perusal, int pictureBookStatus, int explainStatus, int readRepeatStatus, int exerciseStatus) {
        // The ContentValues keys must match the column names of product_status. Insert does not
        // look for an existing row with the same userId and productId, so whether duplicates can
        // exist depends on the table's schema, not on this method.
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("productId", productId);
        values.put("perusal", perusal);
        values.put("pictureBookStatus", pictureBookStatus);
        values.put("explainStatus", explainStatus);
        values.put("readRepeatStatus", readRepeatStatus);
        values.put("exerciseStatus", exerciseStatus);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so the result is true
        // only when a row id came back.
        long rowid = db.insert(PRODUCT_STATUS_TABLE_NAME, null, values);
        return rowid != -1;
    }

    /**
     * 查询数据
     *
     */
    public ProductStatusEntity query(String userId, int productId) {
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        // productId becomes a string with + "" because selection arguments bind as strings; userId
        // "u1" and productId 7 bind as {"u1", "7"}.
        Cursor cursor = db.query(PRODUCT_STATUS_TABLE_NAME, new String[]{"userId", "productId", "perusal", "pictureBookStatus",
                "explainStatus", "readRepeatStatus", "exerciseStatus"}, "userId = ? and " +
                "productId=?", new String[]{userId, productId + ""}, null, null, null);

        // A new entity is returned even when nothing matches, so callers get an object with the
        // no-argument constructor's defaults rather than null and must inspect its fields to tell
        // whether a row existed.
        ProductStatusEntity entity = new ProductStatusEntity();
        if (cursor != null && cursor.getCount() > 0) {
            // Each matching row is written into the same entity, so if several rows share the
            // pair, the last one read wins.
            while (cursor.moveToNext()) {
                entity.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                entity.setProductId(cursor.getInt(cursor.getColumnIndex("productId")));
                entity.setPerusal(cursor.getInt(cursor.getColumnIndex("perusal")));
                entity.setPictureBookStatus(cursor.getInt(cursor.getColumnIndex("pictureBookStatus")));
                entity.setExplainStatus(cursor.getInt(cursor.getColumnIndex("explainStatus")));
                entity.setReadRepeatStatus(cursor.getInt(cursor.getColumnIndex("readRepeatStatus")));
                entity.setExerciseStatus(cursor.getInt(cursor.getColumnIndex("exerciseStatus")));
            }
            // The cursor is closed on both branches; a null cursor is simply skipped.
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return entity;
    }

    /**
     * 更新数据
     *
     */
    public int update(ProductStatusEntity item) {
        // A null item returns -1, which callers can tell apart from 0 rows updated.
        if(item==null){
            return -1;
        }
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // productId is written back although it is also in the where clause, so its value stays
        // the same; userId is not put into the values and is never changed here.
        values.put("productId", item.getProductId());
        values.put("perusal", item.getPerusal());
        values.put("pictureBookStatus", item.getPictureBookStatus());
        values.put("explainStatus", item.getExplainStatus());
        values.put("readRepeatStatus", item.getReadRepeatStatus());
        values.put("exerciseStatus", item.getExerciseStatus());
        // Matches on the userId and productId pair, so only this user's row for that product is
        // overwritten with these values; returns the number of rows changed.
        return db.update(PRODUCT_STATUS_TABLE_NAME, values, "userId = ? and productId" +
                "=?", new String[]{item.getUserId(), item.getProductId() + ""});
    }

    /**
     * 更新绘本状态
     *
     */
    public int updatePictureBookStatus(String userId, int productId, int status) {
        // Changes only pictureBookStatus and leaves the other columns as they were; the result is
        // the number of rows matched, 0 if the row was never inserted.
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pictureBookStatus", status);
        return db.update(PRODUCT_STATUS_TABLE_NAME, values, "userId = ? " +
                "and productId=?", new String[]{userId, productId + ""});
    }

    /**
     * 更新讲解状态
     *
     */
    public int updateExplainStatus(String userId, int productId, int status) {
        // Same pattern as updatePictureBookStatus, applied to explainStatus only.
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("explainStatus", status);
        return db.update(PRODUCT_STATUS_TABLE_NAME, values, "userId = ? " +
                "and productId=?", new String[]{userId, productId + ""});
    }

    /**
     * 更新重复跟读状态
     *
     */
    public int updateReadRepeatStatus(String userId, int productId, int status) {
        // Same pattern as updatePictureBookStatus, applied to readRepeatStatus only.
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("readRepeatStatus", status);
        return db.update(PRODUCT_STATUS_TABLE_NAME, values, "userId = ? " +
                "and productId=?", new String[]{userId, productId + ""});
    }

    /**
     * 更新作业状态
     *
     */
    public int updateExerciseStatus(String userId, int productId, int status) {
        // Same pattern as updatePictureBookStatus, applied to exerciseStatus only.
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("exerciseStatus", status);
        return db.update(PRODUCT_STATUS_TABLE_NAME, values, "userId = ? " +
                "and productId=?", new String[]{userId, productId + ""});
    }

    /**
     * 删除数据
     *
     */
    public int delete(String userId, String productId) {
        // Removes every row matching the pair and returns how many were deleted; here productId
        // arrives as a String, unlike the int taken by the other methods.
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        return db.delete(PRODUCT_STATUS_TABLE_NAME, "userId = ? and " +
                "productId=?", new String[]{userId, productId + ""});
    }
}
