/*
 * SQLite helper for videoplayer.db at schema version 2. The database holds two tables, urlsaved
 * and favsaved, each with an id and one text column. Favourite membership is checked by an exact
 * match on favAddressUrl.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Handles local database, create or upgrade local database
 */
public class VideoDatabaseHelper extends SQLiteOpenHelper {
    public VideoDatabaseHelper(Context context){
        // Raising the version number above 2 runs onUpgrade on existing databases, and that drops
        // both tables along with their rows.
        super(context, "videoplayer.db",null,2);
    }
     @Override
     public void onCreate(SQLiteDatabase db){
        String createUrlTable = "create table urlsaved(" +
                "id integer primary key," +
                "onlineAddressUrl text);\n";
         String createVideoTable = "create table favsaved(" +
                 "id integer primary key," +
                 "favAddressUrl text)";
         db.execSQL(createUrlTable);

         db.execSQL(createVideoTable);

     }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade throws away every saved URL and every favourite, then recreates both tables
        // empty through onCreate.
        db.execSQL("DROP TABLE IF EXISTS urlsaved");
        db.execSQL("DROP TABLE IF EXISTS favsaved");
        onCreate(db);
    }

     public boolean isFavorite(String itemPath){
        // Any exception, including a failure to open the database, makes this return false.
        // Concatenating with "" turns a null itemPath into the string "null".
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor favCursor = db.query("favsaved", null, "favAddressUrl = ?", new String[]{"" + itemPath}, null, null, null);
            boolean isInFavourite = favCursor.getCount() > 0;
            if (!favCursor.isClosed()) {
                favCursor.close();
            }
            return isInFavourite;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
     }


}
