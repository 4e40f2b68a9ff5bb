/*
 * Keeps a sequence counter and its date in a properties file, read and rewritten through one
 * lazily created shared instance. getPropertes loads the whole file on every call and creates it
 * empty when missing. initProertes writes the given seq with today's date, while updateProertes
 * writes seq but keeps the stored date. Both writers load the existing entries first so other keys
 * survive, then rewrite the whole file, and both open the file for reading, so it must already
 * exist. Read failures become FILE_ERROR and write failures EDIT_ERROR.
 */
package org.evvavel.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.evvavel.open.CertException;
import org.evvavel.open.ErrorCode;

/**
 * 
 * @className FileUtil
 * @Description: 文件读写工具   (单例)
 */
public class FileUtil {
	
	/**
	 * 文件工具类
	 */
	private FileUtil(){}
	
	private static FileUtil instance;
	
	/**
	 * 
	 * @Title: getInstance
	 * @Description: 获取文件实例 单例调用
	 * @return FileUtil
	 */
	synchronized public static FileUtil getInstance(){
		// The method is synchronized, so two threads cannot each create their own instance here.
		if(instance == null){
			instance = new FileUtil();
		}
		return instance;
	}
	
	/**
	 * 
	 * @Title: getPropertes
	 * @Description: 读取properties文件
	 * @param key
	 * @return String
	 */
	public String getPropertes(String key)throws CertException{
		Properties p = new Properties();
		InputStream fs = null;
		try{
			File f = new File(SEQ_PATH);
			// An empty file lets the load succeed, so on a first run every lookup returns null. If
			// the out_libs directory does not exist, createNewFile throws and the caller gets
			// FILE_ERROR.
			if(!f.exists()){
				f.createNewFile();
			}
			fs = new FileInputStream(SEQ_PATH);
			p.load(fs);
			if(fs != null){
				fs.close();
			}
		}catch(IOException e){
			throw new CertException(ErrorCode.FILE_ERROR, e);
		}
		return p.getProperty(key);
	}

	/**
	 * 
	 * @Title: initProertes
	 * @Description: 初始化 properties位置 是否隔天
	 * @param seq void
	 * @throws CertException 
	 */
	public void initProertes(long seq) throws CertException{
		Properties p = new Properties();
		InputStream is = null;
		OutputStream os = null;
		try{
			is = new FileInputStream(SEQ_PATH);
			p.load(is);
			 // Opening the output stream truncates the file, so it must come after the load; in
			 // the other order the existing keys would be lost.
			 os = new FileOutputStream(SEQ_PATH);    
	      //存值  
	       p.put(SEQ_DATE, DateUtil.getCurrentDay("yyyyMMdd"));
	       p.put("seq", String.valueOf(seq));
	      //将Properties中的属性列表（键和元素对）写入输出流  
	       p.store(os, "");  
	        //关闭流  
           os.close(); 
           is.close();
           p.clear();
		}catch(IOException e){
			throw new CertException(ErrorCode.EDIT_ERROR, e);
		}
	}
	
	/**
	 * 
	 * @Title: updateProertes
	 * @Description: 修改序号值
	 * @param seq void
	 * @throws CertException 
	 */
	public void updateProertes(long seq) throws CertException{
		Properties p = new Properties();
		InputStream is = null;
		OutputStream os = null;
		try{
			is = new FileInputStream(SEQ_PATH);
			p.load(is);
			// The stored date is kept so that a same-day increment never moves it; today's date is
			// used only when none is stored.
			String now_d = p.getProperty(SEQ_DATE);
			if(StringUtils.isEmpty(now_d)){
				now_d = DateUtil.getCurrentDay("yyyyMMdd");
			}
			os = new FileOutputStream(SEQ_PATH);    
	      //存值  
	      p.put(SEQ_DATE, now_d);
	      p.put("seq", String.valueOf(seq));
	      //将Properties中的属性列表（键和元素对）写入输出流  
	      p.store(os, "");  
	        //关闭流  
          os.close(); 
          is.close();
          p.clear();
		}catch(IOException e){
			throw new CertException(ErrorCode.EDIT_ERROR, e);
		}
	}
	
	/**
	 * Resolved once at class load from the working directory, so a process started in /app uses
	 * /app/out_libs/seq.properties.
	 */
	private static final String SEQ_PATH = System.getProperty("user.dir")+"/out_libs/seq.properties";
	
	private static final String SEQ_DATE = "date";
	
}
