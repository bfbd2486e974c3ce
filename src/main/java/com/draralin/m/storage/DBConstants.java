/*
 * Names of the Favorite table and its columns, used by the database helper to build its inserts,
 * deletes and queries.
 */
package com.draralin.m.storage;

public interface DBConstants
{
    /* Database Table: Favorite */
    String TABLE_FAVORITES = "Favorite";
    String KEY_CHILD_ID = "child_id";

    interface Favorite
    {

        String KEY_ID = "_id";
        String KEY_TEASER = "teaser";
        String KEY_DESCRIPTION = "description";
        String KEY_AUTHOR = "author";
        String KEY_TIPSTYPE = "tipstype";
        String KEY_SEX_ID = "sex_id";

    }

}
