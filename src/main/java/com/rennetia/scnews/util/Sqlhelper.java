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

/**
 * Caches article lists in a table named the same as the database, with every column stored as
 * string.
 */
public class Sqlhelper {
	String strAge;
	String strName;
	String strNumber;
	Sqlitehelper helper;
	SQLiteDatabase sd;
	Context mCon;
	String dbname;
	/**
	 * The database file and the table share the name given here, and both cha and zengj depend on
	 * that.
	 */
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
    public void zengj(ArticleEntity.BaseEntity person,String pagenum ,String pagetype) {
    	if (person.focus!=null && person.focus.size()>0) {
    		sd.delete(dbname, "pagetype =? and page = ? and typetwo = ?", new String[]{pagetype,pagenum,"fo"});
			for (int i = 0; i < person.focus.size(); i++) {

				ContentValues values = new ContentValues();
				// Joins the image URLs with commas and adds no trailing comma; null entries are
				// skipped. Example: ["a","b"] becomes "a,b". If there are no images, pic stays
				// null.
				String pic = null;
				for (int j = 0; j < person.focus.get(i).imageTitle.length; j++) {
					String pp;
					if (j+1 == person.focus.get(i).imageTitle.length) {
						pp = person.focus.get(i).imageTitle[j];
					}else {
						pp = person.focus.get(i).imageTitle[j]+",";
					}
					if (pp!=null) {
						pic = pic == null ? pp : pic + pp;
					}
				}
				values.put("summary", person.focus.get(i).summary);
				values.put("imagetitle",pic);
				values.put("title", person.focus.get(i).title);
				values.put("publishTime", person.focus.get(i).publishTime);
				values.put("url", person.focus.get(i).url);
				values.put("type", person.focus.get(i).type);
				values.put("commentCount", person.focus.get(i).commentCount);
				values.put("id", person.focus.get(i).id);
				values.put("area", person.focus.get(i).area);
				values.put("source", person.focus.get(i).source);
				values.put("page", pagenum);
				values.put("pagetype", pagetype);
				values.put("typetwo", "fo");
				values.put("isTopic", String.valueOf(person.focus.get(i).isTopic));
				values.put("articleType", person.focus.get(i).articleType);
				sd.insert(dbname, null, values);
			}
		}
    	if (person.data!=null && person.data.size()>0) {
    		sd.delete(dbname, "pagetype =? and page = ? and typetwo = ?", new String[]{pagetype,pagenum,"da"});
			for (int i = 0; i < person.data.size(); i++) {

				ContentValues values = new ContentValues();
				String pic = null;
				for (int j = 0; j < person.data.get(i).imageTitle.length; j++) {
					String pp;
					if (j+1 == person.data.get(i).imageTitle.length) {
						pp = person.data.get(i).imageTitle[j];
					}else {
						pp = person.data.get(i).imageTitle[j]+",";
					}
					if (pp!=null) {
						pic = pic == null ? pp : pic + pp;
					}
				}
				values.put("summary", person.data.get(i).summary);
				values.put("imagetitle",pic);
				values.put("title", person.data.get(i).title);
				values.put("publishTime", person.data.get(i).publishTime);
				values.put("url", person.data.get(i).url);
				values.put("type", person.data.get(i).type);
				values.put("commentCount", person.data.get(i).commentCount);
				values.put("id", person.data.get(i).id);
				values.put("area", person.data.get(i).area);
				values.put("source", person.data.get(i).source);
				values.put("page", pagenum);
				values.put("pagetype", pagetype);
				values.put("typetwo", "da");
				values.put("isTopic", String.valueOf(person.data.get(i).isTopic));
				values.put("articleType", person.data.get(i).articleType);
				sd.insert(dbname, null, values);
			}
		}
	}
    //按照标题删除
	public void shan(String name) {
		sd.delete(dbname, "title = ?", new String[] { name });
	}
//删除数据库
	public boolean shanAll(Context context, String shuju_name) {
		return context.deleteDatabase(shuju_name);
	}
     
	//按页码和类型查询
 	public ArrayList<PersonEntity> cha(String shuju_name,String pagenum,String typepage,String banner) {
 		ArrayList<PersonEntity> entity = new ArrayList<PersonEntity>();
		Cursor cursor = sd.query(shuju_name, null, "pagetype =? and page = ? and typetwo = ?", new String[]{typepage,pagenum,banner}, null, null, null);

		int n=0;
		while (cursor.moveToNext()) {
			
			PersonEntity entity2 = new PersonEntity();
			entity2.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
			entity2.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			entity2.setPublishTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("publishTime"))));
			entity2.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			String pics = cursor.getString(cursor.getColumnIndex("imagetitle"));
			entity2.setImageTitle(pics == null ? new String[0] : pics.split(","));
			entity2.setType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))));
			entity2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
			entity2.setArea(cursor.getString(cursor.getColumnIndex("area")));
			entity2.setSource(cursor.getString(cursor.getColumnIndex("source")));
			if (cursor.getString(cursor.getColumnIndex("isTopic")).equals("true")) {
				entity2.setTopic(true);
			}else if (cursor.getString(cursor.getColumnIndex("isTopic")).equals("false")) {
				entity2.setTopic(false);
			}
			
			entity2.setArticleType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("articleType"))));
			entity.add(entity2);
			n++;
		}
		cursor.close();
		return entity;
	}
	//修改数据库
	public void gai(String name, ContentValues values) {
		sd.update(dbname, values, "title = ?", new String[] { name });
	}
//创建数据库
	class Sqlitehelper extends SQLiteOpenHelper {
		String dbname;
		public Sqlitehelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}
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
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				try {
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.close();
				} catch (IOException e) {
				e.printStackTrace();
				}
				return bos.toByteArray();
			}
			/**
			 * Schema version 1, and onUpgrade does nothing, so a change to the columns only takes
			 * effect after the database is deleted.
			 */
			public Sqlitehelper(Context context, String dbname) {
				super(context, dbname, null, 1);
				this.dbname = dbname;
			}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table "
					+dbname+"(summary string,imagetitle string,id string,title string,publishTime string,url string,typetwo string,pagetype string,page string,type string,commentCount string,content string,area string,source string,isTopic string,articleType string)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
}
