/*
 * Caches pages of article lists in SQLite, in a table that shares the database's name. Rows are
 * keyed by page type, page number and a section tag, "fo" for focus items or "da" for data items.
 * Construction opens the database through the inner SQLiteOpenHelper, whose onCreate builds the
 * table on first open. zengj overwrites one section of one page, cha turns those rows back into
 * PersonEntity objects, and shan and gai delete or update rows by title. cha reads from the table
 * name given as its argument; the other methods use the name passed to the constructor.
 */
package com.rennetia.scnews.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.entiy.PersonEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Sqlhelper {
	String strAge;
	String strName;
	String strNumber;
	Sqlitehelper helper;
	/**
	 * Comes from getReadableDatabase, but it also carries every insert, update and delete.
	 */
	SQLiteDatabase sd;
	Context mCon;
	String dbname;
	public Sqlhelper(Context con,String name) {

		helper = new Sqlitehelper(con,name);

		sd = helper.getReadableDatabase();
		
		mCon =con;
		dbname=name;
	}

	public void close() {
		if (sd != null) {
			sd.close();

		}
	}
//缓存文章列表
    public void zengj(ArticleEntity.BaseEntity articles,String pagenum ,String pagetype) {
    	// Cached focus rows for this page are replaced only when the incoming focus list has
    	// items; a null or empty list keeps the old rows.
    	if (articles.focus!=null && articles.focus.size()>0) {
    		// Clearing the section before inserting stops repeated refreshes of a page from
    		// duplicating rows.
    		sd.delete(dbname, "pagetype =? and page = ? and typetwo = ?", new String[]{pagetype,pagenum,"fo"});
			for (int i = 0; i < articles.focus.size(); i++) {

				ContentValues values = new ContentValues();
				String pic = null;
				// Builds a comma-joined string of image titles and skips nulls: {"x","y","z"}
				// becomes "x,y,z", and no images leaves pic null. Each article's imageTitle array
				// has to be non-null, because its length is read.
				for (int j = 0; j < articles.focus.get(i).imageTitle.length; j++) {
					String part;
					if (j+1 == articles.focus.get(i).imageTitle.length) {
						part = articles.focus.get(i).imageTitle[j];
					}else {
						part = articles.focus.get(i).imageTitle[j]+",";
					}
					if (part!=null) {
						pic = pic == null ? part : pic + part;
					}
				}
				values.put("summary", articles.focus.get(i).summary);
				values.put("imagetitle",pic);
				values.put("title", articles.focus.get(i).title);
				values.put("publishTime", articles.focus.get(i).publishTime);
				values.put("url", articles.focus.get(i).url);
				values.put("type", articles.focus.get(i).type);
				values.put("commentCount", articles.focus.get(i).commentCount);
				values.put("id", articles.focus.get(i).id);
				values.put("area", articles.focus.get(i).area);
				values.put("source", articles.focus.get(i).source);
				values.put("page", pagenum);
				values.put("pagetype", pagetype);
				values.put("typetwo", "fo");
				// Saved as "true" or "false" text so that cha can compare it.
				values.put("isTopic", String.valueOf(articles.focus.get(i).isTopic));
				values.put("articleType", articles.focus.get(i).articleType);
				sd.insert(dbname, null, values);
			}
		}
    	// Data items follow the identical delete-then-insert path, tagged "da".
    	if (articles.data!=null && articles.data.size()>0) {
    		sd.delete(dbname, "pagetype =? and page = ? and typetwo = ?", new String[]{pagetype,pagenum,"da"});
			for (int i = 0; i < articles.data.size(); i++) {

				ContentValues values = new ContentValues();
				String pic = null;
				for (int j = 0; j < articles.data.get(i).imageTitle.length; j++) {
					String part;
					if (j+1 == articles.data.get(i).imageTitle.length) {
						part = articles.data.get(i).imageTitle[j];
					}else {
						part = articles.data.get(i).imageTitle[j]+",";
					}
					if (part!=null) {
						pic = pic == null ? part : pic + part;
					}
				}
				values.put("summary", articles.data.get(i).summary);
				values.put("imagetitle",pic);
				values.put("title", articles.data.get(i).title);
				values.put("publishTime", articles.data.get(i).publishTime);
				values.put("url", articles.data.get(i).url);
				values.put("type", articles.data.get(i).type);
				values.put("commentCount", articles.data.get(i).commentCount);
				values.put("id", articles.data.get(i).id);
				values.put("area", articles.data.get(i).area);
				values.put("source", articles.data.get(i).source);
				values.put("page", pagenum);
				values.put("pagetype", pagetype);
				values.put("typetwo", "da");
				values.put("isTopic", String.valueOf(articles.data.get(i).isTopic));
				values.put("articleType", articles.data.get(i).articleType);
				sd.insert(dbname, null, values);
			}
		}
	}
    //按照标题删除
	public void shan(String name) {
		// Deletes all rows carrying this title across every page and section.
		sd.delete(dbname, "title = ?", new String[] { name });
	}
//删除数据库
	public boolean shanAll(Context context, String shuju_name) {
		// Removes the entire database file named shuju_name and returns whether the deletion
		// happened.
		return context.deleteDatabase(shuju_name);
	}
     
	//按页码和类型查询
 	public ArrayList<PersonEntity> cha(String shuju_name,String pagenum,String typepage,String banner) {
 		ArrayList<PersonEntity> articles = new ArrayList<PersonEntity>();
		Cursor cursor = sd.query(shuju_name, null, "pagetype =? and page = ? and typetwo = ?", new String[]{typepage,pagenum,banner}, null, null, null);

		int n=0;
		while (cursor.moveToNext()) {
			
			PersonEntity article = new PersonEntity();
			article.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
			article.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			// These four columns are parsed from text; a null or non-numeric value throws
			// NumberFormatException.
			article.setPublishTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("publishTime"))));
			article.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			String pics = cursor.getString(cursor.getColumnIndex("imagetitle"));
			// The comma split reverses the join done in zengj; a null column, saved for articles
			// without images, yields an empty array.
			article.setImageTitle(pics == null ? new String[0] : pics.split(","));
			article.setType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))));
			article.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
			article.setArea(cursor.getString(cursor.getColumnIndex("area")));
			article.setSource(cursor.getString(cursor.getColumnIndex("source")));
			// Any value besides "true" or "false" keeps the entity's default topic flag.
			if (cursor.getString(cursor.getColumnIndex("isTopic")).equals("true")) {
				article.setTopic(true);
			}else if (cursor.getString(cursor.getColumnIndex("isTopic")).equals("false")) {
				article.setTopic(false);
			}
			
			article.setArticleType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("articleType"))));
			articles.add(article);
			n++;
		}
		cursor.close();
		return articles;
	}
	//修改数据库
	public void gai(String name, ContentValues values) {
		// Every row matching the title is updated; keys in values must name columns that onCreate
		// created.
		sd.update(dbname, values, "title = ?", new String[] { name });
	}
//创建数据库
	class Sqlitehelper extends SQLiteOpenHelper {
		/**
		 * Table name read by onCreate; it is assigned only in the two-argument constructor.
		 */
		String dbname;
		public Sqlitehelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}
		/**
		 * Returns null when the blob is null or its bytes cannot be decoded.
		 */
		public Bitmap cursorToBmp(Cursor c, int columnIndex) {
	        byte[] data = c.getBlob(columnIndex);
	        Bitmap bitmap = null;
	        try {
	            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
	        } catch (Exception ex) {
	        }
	        return bitmap;
	    }
			/**
			 * Bitmap2byte
			 */
			public byte[] bmpToByteArray(Bitmap bmp) {
				// Writes the bitmap as JPEG at quality 100 and returns the bytes collected, even
				// if an IOException occurred.
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				try {
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.close();
				} catch (IOException e) {
				e.printStackTrace();
				}
				return bos.toByteArray();
			}
			public Sqlitehelper(Context context, String dbname) {
				// Version stays at 1 and onUpgrade does nothing, so schema changes only reach an
				// existing install once the database file is deleted, for example via shanAll.
				super(context, dbname, null, 1);
				this.dbname = dbname;
			}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Columns are all declared string, so callers read them with getString and do their
			// own numeric parsing.
			db.execSQL("create table "
					+dbname+"(summary string,imagetitle string,id string,title string,publishTime string,url string,typetwo string,pagetype string,page string,type string,commentCount string,content string,area string,source string,isTopic string,articleType string)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
}
