/*
 * Provides a prebuilt SQLite database shipped in the app's assets. On construction it checks for a
 * copy in the app's databases folder by trying to open it, copies the asset there if that fails,
 * and opens the copy read-write. The open handle DB is shared by the favorites methods, which add
 * rows, delete them, list them by sex and look them up by id with direct SQL on the Favorite
 * table. SQLiteOpenHelper's callbacks create nothing, so the table layout is exactly that of the
 * asset file.
 */
package com.draralin.m.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import service.TipData;

/**
 * Manage all database related activities
 */
public class SexyCretDBHelper extends SQLiteOpenHelper {

	// private property
	private final Context context;

	private static final String DB_NAME = "Sexycretes.db";

	// private Database object
	private SQLiteDatabase DB;

	/**
	 * The schema comes entirely from the asset file; version 1 and the empty onCreate/onUpgrade
	 * create nothing. DB is opened after a first-run copy too; it stays null only when the copy
	 * failed, and getTips and isIdExists then try to open it again.
	 */
	public SexyCretDBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;

		if (isDatabaseCopied(context)) {
			openDataBase();
		} else {
			try {
				copyDatabase(context);
				openDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The path is built by hand from the package name, and both the copy and every open use it.
	 */
	private static String getDbFilename(Context context) {
		return "/data/data/" + context.getApplicationInfo().packageName
				+ "/databases/" + DB_NAME;
	}

	/**
	 * Copy the DB from assets folder to dump onto the DB folder if not already
	 * done.
	 * 
	 * @param context
	 */
	public static void deployDatabase(Context context) {
		// Unlike the constructor, which only prints a copy failure, this method turns the failure
		// into an Error.
		if (!isDatabaseCopied(context)) {
			try {
				copyDatabase(context);
			} catch (IOException e) {
				throw new Error("Error copying database", e);
			}
		}
	}

	private static boolean isDatabaseCopied(Context context) {
		SQLiteDatabase checkDB = null;
		// Any SQLiteException counts as not copied, so a file that exists but cannot be opened is
		// copied over again.
		try {
			checkDB = SQLiteDatabase.openDatabase(getDbFilename(context), null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
			// database doesn't exist yet.
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * Copies the database from the assets folder to the /data/data/... folder
	 * on the device.
	 * 
	 * @param context
	 * @throws IOException
	 */
	private static void copyDatabase(Context context) throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			File dbOut = new File(getDbFilename(context));
			// forceMkdir creates the databases folder if it is missing. FileOutputStream then
			// truncates any existing file, so the asset fully replaces it.
			FileUtils.forceMkdir(dbOut.getParentFile());
			dbOut.createNewFile();
			input = context.getAssets().open(DB_NAME);
			output = new FileOutputStream(dbOut);
			IOUtils.copy(input, output);
			output.flush();
		} finally {
			// The streams are closed even when the copy throws, and the exception still reaches
			// the caller.
			IOUtils.closeQuietly(input);
			IOUtils.closeQuietly(output);
		}
	}

	public void openDataBase() throws SQLException {
		// This throws SQLException if the file cannot be opened; the constructor catches only
		// IOException, so that exception escapes it.
		DB = SQLiteDatabase.openDatabase(getDbFilename(context), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		// DB is null when opening never succeeded.
		if (DB != null)
			DB.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	

    /* Functions to insert and delete records in the Favorite table */

    public void addToFav(int id, String author, String description, String teaser, int sexId)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DBConstants.Favorite.KEY_ID, id);
        contentValues.put(DBConstants.Favorite.KEY_AUTHOR, author);
        contentValues.put(DBConstants.Favorite.KEY_DESCRIPTION, description);
        contentValues.put(DBConstants.Favorite.KEY_TEASER, teaser);
        // getTips filters on this column, so sexId decides which favorites list the tip appears
        // in.
        contentValues.put(DBConstants.Favorite.KEY_SEX_ID, sexId);
        DB.insert(DBConstants.TABLE_FAVORITES, null, contentValues);
    }
    public void removeFromFav(int id)
    {
        // An id that is not in the table deletes zero rows and has no other effect.
        DB.delete(DBConstants.TABLE_FAVORITES, DBConstants.Favorite.KEY_ID+"=" + id, null);

    }

    public List<TipData> getTips(int sexId)
    {
 List<TipData> tipDataList = new ArrayList<TipData>();
        String selectQuery =  "select * from "+DBConstants.TABLE_FAVORITES+" where "+DBConstants.Favorite.KEY_SEX_ID + " = "+sexId;

        // Opens lazily when the constructor's copy failed.
        if (DB == null)
        {
			openDataBase();

        }

        Cursor cursor = DB.rawQuery(selectQuery, null);


        if (cursor != null)
        {
            int index =0;
            // Rows are walked by count, not by the result of moveToFirst. With 0 rows the body
            // runs once, reads nothing and leaves an empty list. With 2 rows it reads row 0, moves
            // on, reads row 1 and stops when index reaches 2.
            cursor.moveToFirst();
            do
            {
                if(index < cursor.getCount())
                {
                    // Columns are read by position from select *, so this depends on the asset's
                    // column order; position 4 is never read.
                    int id = cursor.getInt(0);
                    String teaser = cursor.getString(1);
                    String desc = cursor.getString(2);
                    String author = cursor.getString(3);
                    int sex_id = cursor.getInt(5);

                    TipData tipData = new TipData();
                    tipData.sex_id = sex_id;
                    tipData.author = author;
                    tipData.description = desc;
                    tipData.teaser = teaser;
                    tipData.id = id;
                    tipDataList.add(tipData);
                    cursor.moveToNext();
                }
                index ++;
            }
            while (index<cursor.getCount());
            cursor.close();
        }
        else
            tipDataList = null;


        // Null only when rawQuery returned a null cursor; otherwise a list, possibly empty.
        return tipDataList;

    }

    public boolean isIdExists(int id)
    {

        boolean check = false;
        String selectQuery =  "select * from "+ DBConstants.TABLE_FAVORITES+" where "+DBConstants.Favorite.KEY_ID + " = "+id;

        // When DB is null, this call only opens the database and returns false without querying; a
        // later call does the lookup.
        if (DB == null)
        {
			openDataBase();

        }
        else
        {


            Cursor cursor = DB.rawQuery(selectQuery, null);

            if(cursor != null)
            {
                cursor.moveToFirst();

                // True when at least one row has this _id.
                if(cursor.getCount() > 0)
                    check = true;
                cursor.close();

            }

        }


        return check;

    }

    }
