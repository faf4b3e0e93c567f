/*
 * Measures and clears the app's cache directories on Android. getTotalCacheSize adds the recursive
 * size of the internal cache dir and, only when external storage is mounted, of the external cache
 * dir. It then turns the byte count into a readable string through getFormatSize. clearAllCache
 * deletes the same two directories, with the same mount check, through the recursive deleteDir.
 */
package com.qr.shandao.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheDataManager 
{
	public static String getTotalCacheSize(Context context) throws Exception 
	{
		// The internal cache is always counted; the external one only when mounted.
		long cacheSize = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	public static void clearAllCache(Context context) 
	{
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) 
		{
			deleteDir(context.getExternalCacheDir());
		}
	}

	/**
	 * Deletes depth first, children before the directory itself, because a non-empty directory
	 * cannot be deleted. It stops at the first child that fails and returns false, leaving the
	 * rest in place; a null dir returns false and a plain file is simply deleted.
	 */
	public static boolean deleteDir(File dir) 
	{
		if (dir != null && dir.isDirectory()) 
		{
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) 
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) 
				{
					return false;
				}
			}
		}
		return dir != null ? dir.delete() : false;
	}

	// 获取文件夹大小
	// Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
	// Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
	public static long getFolderSize(File file) throws Exception 
	{
		long size = 0;
		try 
		{
			// A null or non-directory file makes listFiles yield null, so the length access throws
			// and the catch returns 0; on a failure midway, the sizes summed so far are returned.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) 
			{
				// 如果下面还有文件
				if (fileList[i].isDirectory()) 
				{
					// Recursion adds up nested folders, while plain files add their length in
					// bytes.
					size = size + getFolderSize(fileList[i]);
				} 
				else 
				{
					size = size + fileList[i].length();
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 格式化单位
	 * 
	 * @param size
	 * @return
	 */
	public static String getFormatSize(double size) 
	{
		// Each step divides by 1024 and returns at the first unit whose value is below 1024,
		// rounding half up to two decimals. For 1536 bytes, kiloByte is 1.5 and megaByte is below
		// 1, giving "1.50KB"; for 500 bytes the raw double prints as "500.0B".
		double kiloByte = size / 1024;
		if (kiloByte < 1) 
		{
			return size + "B";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) 
		{
			// Going through Double.toString gives BigDecimal the printed decimal form, so rounding
			// follows it; for example, 1.005 becomes 1.01.
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) 
		{
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) 
		{
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}
}
