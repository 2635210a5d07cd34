/*
 * Copies the bundled address.db asset into the app's data folder the first time it is needed,
 * opens it as a CityDB, and loads province, city and area lists on a worker thread. getInstance
 * keeps one shared holder whose context comes from its first caller. getCityDB opens the database
 * once and caches it, while getCitysDatas reopens it and replaces that cache. The lists go back
 * through a Handler to the thread that called getCitysDatas, so that thread needs a Looper.
 */
package com.norreza.epweikeim.database;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * One process-wide holder. Each getCitysDatas call hands the province, city and area lists it
 * filled to its own callback.
 */
public class OpenCityDB {
	private CityDB mCityDB;
	
	private static OpenCityDB instance;
	
	private Context context;
	
	private OpenCityDB(Context context){
		
		this.context = context;
	}
	
	/**
	 * Only the first call's context is stored; later calls get the same holder, and the context
	 * they pass is ignored.
	 */
	public static OpenCityDB getInstance(Context context){
		if(instance == null){
			instance = new OpenCityDB(context);
		}
		return instance;
	}

    /*
     * 这个过程把 Assets 中的资料库文件复制到数据库目录
     * @ return CityDB 数据库
     */
	private CityDB openCityDB(){
        //创建项目的数据库的路径    address.db
		String path = "/data"
            	+ Environment.getDataDirectory().getAbsolutePath() + File.separator
                + context.getPackageName() + File.separator + "address.db";
        // Environment.getDataDirectory() is normally /data, so the path comes out as
        // /data/data/<package>/address.db.
        File file = new File(path);
        
        
        // An existing file is reused as it is, so the asset is copied only once and a changed
        // asset does not replace it.
        if (!file.exists()) {
        	try {
        		//提取的 Assets 资料库
        		InputStream is = context.getAssets().open("address.db");
        		//写入本提取物的文件
        	    FileOutputStream fos = new FileOutputStream(file);
        	    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        	    byte[] buffer = new byte[1024];
        	    int length;
        	    //写入本文件数据流
        	    while ((length = is.read(buffer)) != -1) {
        	       fos.write(buffer, 0, length);
        	       fos.flush();
        	    } 	
        	    fos.close();
        	    is.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        		// Deleting the partial file makes the next launch copy again instead of opening a
        		// truncated database; the process then exits.
        		file.delete();
        		System.exit(0);
        	}
        }
        return new CityDB(context, path);
    }

    //@ return CityDB
    public synchronized CityDB getCityDB() {
        // The method is synchronized, so concurrent callers open the file once and share one
        // CityDB.
        if (mCityDB == null) {
            mCityDB = openCityDB();
        }
        return mCityDB;
    }
    
	public interface AddressDBLoadingCallback{
		void loadingSuccess(ArrayList<City> allprovince, ArrayList<ArrayList<City>> allcity, ArrayList<ArrayList<ArrayList<City>>> allarea);
	}

	public void getCitysDatas(Context context, final boolean needCoutury, final AddressDBLoadingCallback addressDBLoadingCallback){
		 // A Handler built without a Looper binds to the calling thread, so loadingSuccess runs
		 // there and not on the worker.
		 final Handler dbHandler = new Handler(){
	         @Override
	         public void handleMessage(Message msg) {
	             switch (msg.what) {
	                 //更新界面
	                 case 1:
	                     // Positions 0, 1 and 2 match the province, city and area order in which
	                     // the worker packs the array.
	                     Object[] result = (Object[]) msg.obj;
	                     addressDBLoadingCallback.loadingSuccess((ArrayList<City>) result[0],
	                             (ArrayList<ArrayList<City>>) result[1],
	                             (ArrayList<ArrayList<ArrayList<City>>>) result[2]);
	                     break;
	                 default:
	                     break;
	             }
	         }
	     };
		 // Always opens a fresh CityDB and overwrites the cached one that getCityDB returns.
		 final CityDB cityDB = getInstance(context).openCityDB();
		 mCityDB = cityDB;
		//通过数据库获取城市列表
		new Thread(new Runnable() {
         @Override
         public void run() {
        	 // Called on the worker thread before the three getters, so any database reading it
        	 // does stays off the caller's thread.
        	 cityDB.getProvince(1, needCoutury); //启动过程,子线程同步处理
        	 ArrayList<City> province = cityDB.getAllprovince();
        	 ArrayList<ArrayList<City>> city = cityDB.getAllcity();
        	 ArrayList<ArrayList<ArrayList<City>>> area = cityDB.getAllarea();
        	 // This call's lists travel with message 1, so the handler reads the filled lists of
        	 // this call.
        	 dbHandler.obtainMessage(1, new Object[]{province, city, area}).sendToTarget();
         }
		 }).start();
	}
}
