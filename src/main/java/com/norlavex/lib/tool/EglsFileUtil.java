package com.norlavex.lib.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.norlavex.lib.debug.EglsDebugUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EglsFileUtil {
	//全局变量：资源根目录
	private static String mResRootPath = null;

	/**
	 * @brief:获取资源根目录
	 */
	public static String getResRootPath() {
		return getFilePath("");
	}

	/**
	 * 取文件路径
	 * 
	 * @param filename
	 *            get the file name path
	 * @return file path
	 */
	public static String getFilePath( String filename) {
		// A blank filename returns the root itself. Returns null when storage is not mounted and
		// no root is cached yet.
		String filePathString = mResRootPath;
		
		if (filePathString != null) {
			if( !EglsStringUtil.isStringBlank(filename))
			{
				filePathString += filename;
			}
		} else {
			String packagename = EglsAppInfo.getPackageName();
			
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
				
					File SDFile = Environment.getExternalStorageDirectory();
					
					if( EglsAppInfo.getResFileName() != null && !EglsAppInfo.getResFileName().equals(""))
					{
						File myFile = new File(SDFile.getAbsolutePath() + File.separator
								+ "eglsgame" + File.separator +
								EglsAppInfo.getResFileName());
	
						// The eglsgame folder is used only if it already exists. It is never
						// created here.
						if (myFile.exists()) {
							createPath(myFile);
							System.out.println("myFile:" + myFile.getAbsolutePath());
							filePathString = myFile.getAbsolutePath() + File.separator;
						}
					}
					
					if( EglsStringUtil.isStringBlank(filePathString))
					{
						File myDataFile = new File(SDFile.getAbsolutePath() + File.separator
								+ "Android" + File.separator + "data" + File.separator
								+ packagename + File.separator + File.separator + "files");
						createPath(myDataFile);
						System.out.println("myDataFile" + myDataFile.getAbsolutePath());
	
						filePathString = myDataFile.getAbsolutePath() + File.separator;
					}
	
					// Cached before filename is appended, so later calls get the bare root.
					mResRootPath = filePathString;
					
					if( !EglsStringUtil.isStringBlank(filename))
					{
						filePathString += filename;
					}
	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return filePathString;
	}
	
	/**
	 * @brief:取私有资源存储文件存储路径
	 */
	public static String getPrivateDataPath() {
		File SDFile = EglsAppInfo.getMainActivity().getFilesDir();
		File myFile = new File(SDFile.getAbsolutePath() + File.separator);

		if (myFile.getAbsolutePath() == null) {
			EglsDebugUtil.logPrint("getDataPath myFile.getAbsolutePath is null");
			myFile = new File("/data/data/" + EglsAppInfo.getPackageName() + "/files/");
		}

		try {
			createPath(myFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println(myFile.getAbsolutePath());

		String filePathString = myFile.getAbsolutePath() + File.separator;

		return filePathString;
	}
	
	/**
	 * 创建文件的上级目录
	 * 
	 * @param myFile
	 *            file whose parent directories are created
	 * @return void
	 */
	public static void createPath(File myFile) throws IOException {

		// Recurses first, so ancestors are created outermost first. Only the parents of myFile are
		// made, never myFile itself.
		if (myFile != null && myFile.getParentFile() != null && (!myFile.getParentFile().exists()
				|| !myFile.getParentFile().isDirectory())) {
			createPath(myFile.getParentFile());
			myFile.getParentFile().mkdir();
		}
	}
	
	/**
	 * @brief: load property by name
	 * @param filename : property file name
	 * @param prop : property map table
	 */
	public static void loadPropertiesByName( String filename, HashMap<String,String> prop) {
		if( filename != null && !filename.equals("") ){
			String filePathString = getFilePath(filename);
			byte[] data = readFromFile(filePathString);
			if (data != null) {
				loadProperties(data,prop);
			}
		}
	}

	/**
	 * @brief:load properties
	 * @param data : property file data 
	 * @param prop : property data table
	 */
	public static void loadProperties( byte[] data, HashMap<String,String> prop) {
		
		if( data != null) 
		{
			ArrayList<StringBuilder> sts = new ArrayList<StringBuilder>();
			StringBuilder sttmp = new StringBuilder();
			// Decoded as UTF-8. Lines end with \r\n, \r or \n. A last line without a terminator is
			// still kept.
			String text = new String(data, Charset.forName("UTF-8"));
			
			for (int i = 0; i < text.length(); i++) {
				
				char c = text.charAt(i);
				
				// A \r\n pair counts as one line break because the \n is skipped.
				if (c == '\r') {
					if (i + 1 < text.length() && text.charAt(i + 1) == '\n') i++;
					sts.add(sttmp);
					sttmp = new StringBuilder();
				} else if (c == '\n') {
					sts.add(sttmp);
					sttmp = new StringBuilder();
				} else {
					sttmp.append(c);
				}

			}

			if (sttmp.length() != 0) {
				sts.add(sttmp);
			}

			int size = sts.size();
			String st;
			String name;
			String value;
			boolean isName ;

			int size1;
			for ( int i=0; i < size; i++ ) {
				st = sts.get(i).toString();
				name = "";
				value = "";
				isName = true;
				size1 = st.length();
				
				// Splits at the first '=' only: "a=b=c" gives key "a" and value "b=c". A line with
				// no '=' becomes a key with value "". Nothing is trimmed.
				for (int j = 0; j < size1; j++) {
					char c = st.charAt(j);
					
					if (isName) {
						if (c == '=') {
							isName = false;
						} else {
							name += c;
						}
					} else {
						value += c;
					}
				}

				// Empty lines store key "" with value "". Existing keys are overwritten and other
				// entries stay, so loading merges into prop.
				prop.put(name, value);

			}
		}else{
			System.out.println( "res File not found!");
		}
	}
	
	/**
	 * @param: save property file
	 * @param name: property file name
	 * @param prop: property data table
	 */
	public static boolean savePropertiesByName(String name, HashMap<String,String> prop) {
		boolean bres = false;
		if( name != null && !name.equals("")){
			String filePathString = getFilePath(name);
			bres = savePropertiesByPath( filePathString,prop);
		}
		return bres;
	}
	
	/**
	 * @brief: save property to file
	 * @param name : property file path
	 * @param prop : property map table
	 */
	public static boolean savePropertiesByPath(String name, HashMap<String,String> prop) {

		// Each entry becomes key=value\r\n in HashMap order. A key holding '=', or a key or value
		// holding a line break, will not load back the same way.
		Set<Map.Entry<String, String>> it = prop.entrySet();
		StringBuilder text = new StringBuilder();

		for (Map.Entry<String, String> en : it) {
			text.append(en.getKey());
			text.append('=');
			text.append(en.getValue());
			text.append("\r\n");
		}

		String storeStr = text.toString();

		return writeToFile(name, storeStr.getBytes());
	}
	
	/**
	 *@brief: read byte data from file
	 *@param file : file path
	 *@return : the byte data of file
	 */
	public static byte[] readFromFile(String file) {
		System.out.println("read file:" + file);
		try {
			FileInputStream fis = new FileInputStream(file);
			int len = fis.available();
			byte[] bs = new byte[len];
			int b = 0;
			while (bs.length - b != 0) {
				b += fis.read(bs, b, bs.length - b);
			}
			fis.close();
			return bs;
		} catch (Exception e) {
			// Any failure, including a missing file, gives null, which callers treat as no data.
			return null;
		}
	}
	
	
	/**
	 * write the byte data to file
	 * @param path : the file path
	 * @param data : file buffer data
	 * @return : false when the file could not be written
	 */
	public static boolean writeToFile(String path, byte[] data) {
		return writeDataToFile(path, data, false, false);
	}

	/**
	 * @param path : the file path
	 * @param data : file buffer data
	 * @param isAppend : append to the file instead of overwriting it
	 * @param isZip : pass the data through Gzip.fromGzipData before writing (not for apk files)
	 * @return : false when the file could not be written
	 */
	public static boolean writeDataToFile(String path, byte[] data, boolean isAppend, boolean isZip){
		// A null buffer writes an empty file, or appends nothing.
		if (data == null) {
			data = new byte[0];
		}

		EglsDebugUtil.logPrint("save file byte size :" + data.length);
		EglsDebugUtil.logPrint("save file to path :" + path);
		try {
			File f = new File(path);
			EglsFileUtil.createPath(f);
			if (!f.exists())
				f.createNewFile();
			FileOutputStream fos = new FileOutputStream(path, isAppend);
			try {
				// Any path ending in "apk" skips Gzip.fromGzipData, whatever isZip says.
				fos.write(isZip && !path.endsWith("apk") ? Gzip.fromGzipData(data) : data);
			} finally {
				fos.close();
			}
			// Returns false only on IOException. The stream is closed even when write throws.
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * @brief:取文件大小
	 *@param:filePath 文件路径
	 *@return:文件大小
	 */
	public static long getFileSize(String filePath) {
		long size = 0;
		File file = new File(filePath);

		// A missing file reports 0, the same as an empty one.
		if (file != null && file.exists()) {
			size = file.length();
		}

		return size;
	}

	/**
	 * @brief:清空指定路径及其子目录下面的文件(不清空文件夹，保留user.prop)
	 * @param:path 路径资源
	 * @return:最后一次删除的结果
	 */
	public static boolean clearDir(String path) {

		EglsDebugUtil.logPrint("clearDir :" + path);

		boolean isSucess = false;
		try {
			// 清空文件
			ArrayList<File> files = new ArrayList<File>();
			// Collects files recursively. Directories themselves are never deleted.
			getFiles(files, path);
			for (int i = 0; i < files.size(); i++) {
				File nextFile = files.get(i);
				// Any file named user.prop is kept, at any depth.
				if(!nextFile.getName().equals("user.prop"))
				{
					// Only the last delete decides the result, so earlier failures are hidden.
					// False also means nothing was deleted.
					isSucess = nextFile.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSucess;
	}

	/**
	@brief: 清空路径下面的所有文件（不清空文件夹）
	@param: path 路径资源
	*/
	public static void clearPath(String path) {

		EglsDebugUtil.logPrint("clearPath :" + path);

		File f = new File(path);
		if (f.exists() && f.isDirectory()) {

			// Only files directly inside path are deleted. Subdirectories and their contents stay.
			File[] fs = f.listFiles();
			for (int i = 0; i < fs.length; i++) {
				if (!fs[i].isDirectory()) {
					fs[i].delete();
				}
			}
		}

	}

	/**
	 * @brief 设置SharedPreferences信息
	 * @param context context对象
	 * @param spName SharedPreferences名称
	 * @param params 参数
	 */
	public static void setSharedPreference(Context context, String spName, HashMap<String, Object> params) {
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();
		// Only Integer, String and Boolean values are stored. Nulls and other types are skipped
		// without error. Keys not in params keep their stored values.
		if (params != null && params.size() > 0) {
			for (String key : params.keySet()) {
				Object obj = params.get(key);
				if(obj != null) {
					if(obj instanceof Integer) {
						editor.putInt(key, Integer.parseInt(obj.toString()));
					}else if(obj instanceof String) {
						editor.putString(key, obj.toString());
					}else if(obj instanceof Boolean) {
						editor.putBoolean(key, Boolean.parseBoolean(obj.toString()));
					}
				}
			}
		}

		editor.commit();
	}

	/**
	 * @brief 获取SharedPreferences内容
	 * @param context
	 * @param spName
	 * @return HashMap<String, Object>
	 */
	public static HashMap<String, Object> getSharedPreference(Context context, String spName) {
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);

		HashMap<String, Object> params = (HashMap<String, Object>) sp.getAll();

		return params;
	}

	public static String byte2bits(byte b) { 
        int z = b; 
        // Setting bit 8 makes toBinaryString return at least nine digits, so keeping the last
        // eight gives a zero-padded result: 5 becomes "100000101", which gives "00000101". A
        // negative byte sign-extends, so -1 gives "11111111".
        z |= 256; 
        String str = Integer.toBinaryString(z); 
        int len = str.length(); 
        return str.substring(len - 8, len); 
    }
	/**
	@brief: 通过指定路径的迭代获得路径下所有的文件
	@param: fileList 文件列表
	@param: path 路径资源
	*/
	private static void getFiles(ArrayList<File> fileList, String path) {

		// listFiles gives null for a missing or non-directory path, and then nothing is added.
		File[] allFiles = new File(path).listFiles();
		if( allFiles != null )
		{
			for (int i = 0; i < allFiles.length; i++) {
				File file = allFiles[i];
				if (file.isFile()) {
					// 文件路径

					fileList.add(file);
				} else if (file.isDirectory()) {
					// 目录路径
					getFiles(fileList, file.getAbsolutePath());
				}
			}
		}
	}
}
