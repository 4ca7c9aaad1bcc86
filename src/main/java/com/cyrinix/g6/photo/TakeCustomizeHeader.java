/*
 * Drives a pick-or-capture, crop, save flow for one picture and tells Unity when it ends.
 * startAlbum or startCamera records the target directory and file name in static fields and
 * launches the picker or camera. MainActivity forwards the result to onActivityResult, which sends
 * the image to the crop activity through startPhotoZoom. When the crop returns, the file at
 * imageUri is decoded and re-saved as JPEG to photoPath/FILE_NAME, then "takePicturesFinish" goes
 * to Unity. The static fields carry state between these steps, so starting another flow or calling
 * RefreshPic midway changes where the pending crop is saved.
 */
package com.cyrinix.g6.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.cyrinix.MainActivity;
import com.cyrinix.utils.AsObject;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TakeCustomizeHeader
{

	private static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Overwritten by startAlbum, startCamera and RefreshPic, and read again when later results
	 * arrive.
	 */
	public static String photoPath = "/mnt/sdcard/DCIM/Camera/";
	public static String FILE_NAME = "image.jpg"; //保存的图片名
	/**
	 * The camera writes its raw shot under this name in photoPath, and the album request names it
	 * as its output.
	 */
	public static String TEMP_NAME = "temp.jpg"; //临时图片 在非unity中使用
	/**
	 * Crop output uri set by startPhotoZoom and read when the crop result returns.
	 */
	private static Uri imageUri;
	private static Uri albumUri;

	/**
	 * Request codes tell onActivityResult which step has returned.
	 */
	private final static int PHOTO_REQUEST_CODE = 1;//相册
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 2; //拍照
	public static final int PHOTO_CROP = 3;//相片裁剪
	public static final int CHOOSE_PICTURE = 4;//选图


	public TakeCustomizeHeader()
	{

	}

	/**
	 * 保存方法
	 * @param bitmap
	 */
	public static void saveBitmap(Bitmap bitmap) {
		// Names the file after the current time in milliseconds and stores it in a fixed DCIM
		// directory.
		String name = System.currentTimeMillis() + ".jpg";
		String path = "/mnt/sdcard/DCIM/";
		saveBitmap(bitmap,path,name);
	}

	/**
	 * 保存方法
	 * @param bitmap
	 */
	public static void saveBitmap(Bitmap bitmap,String path,String name)
	{
		// A crop that could not be decoded leaves its file as it is.
		if(bitmap==null){
			return;
		}
		FileOutputStream out = null;
		try
		{
			File pathFile = new File(path);

			//检查相关目录的存在性
			if(!pathFile.exists()){
				pathFile.mkdirs();
			}
			// The directory is created when missing. If the file cannot be opened, the method
			// returns with nothing written.
			out = new FileOutputStream(path+"/"+name);
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
			return;
		}
		Log.i("Unity", "bitmap saveBitmap : "+bitmap.toString());
		// Always JPEG at full quality, whatever extension the name carries.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		try {

			out.flush();

		} catch (IOException e) {
			Log.i("Unity", e.getMessage());
			e.printStackTrace();
		}finally{
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				Log.i("Unity", e.getMessage());
			}
		}
	}

	//照片复制
	public static void copyFile(String oldPath,String newpath,String newName)
	{
		InputStream inStream = null;
		FileOutputStream fs = null;
		try
		{
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			File newfile = new File(newpath);
			// The target directory is created even when the source is missing; a missing source
			// writes nothing and reports nothing.
			if(!newfile.exists()){
				newfile.mkdirs();
			}

			if (oldfile.exists())
			{ //文件存在时 
				inStream = new FileInputStream(oldPath); //读入原文件
				String tempName = newName;
				// A null name falls back to the current FILE_NAME.
				if(tempName==null){
					tempName = FILE_NAME;
				}
				fs = new FileOutputStream(newpath+"/"+tempName);
				byte[] buffer = new byte[1024];
				// Copies in 1024-byte chunks until read returns -1 at end of file.
				while ((byteread = inStream.read(buffer)) != -1)
				{ 
					bytesum += byteread; //字节数 文件大小 
					fs.write(buffer, 0, byteread); 
				} 
				Log.i("Unity","success!");
			} 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try {
				if(inStream!=null) inStream.close();
				if(fs!=null) fs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除文件
	 * @param file_path
	 * @return
	 */
	public boolean myDeleteFile(String file_path) {
		boolean result = false;
		File file = new File(file_path);
		// The result only says whether the file existed beforehand; it does not use the return
		// value of delete.
		if (file.exists()) {
			file.delete();
			result = true;
		}
		return result;
	}

	/**
	 * 刷新系统相册
	 * @param path
	 */
	public void RefreshPic(String path)
	{
		photoPath =  "/mnt/sdcard/DCIM/Camera/";
		// The name is "p" plus a 12-hour timestamp plus ".png". It also replaces FILE_NAME for any
		// crop still pending.
		FILE_NAME = "p"+new SimpleDateFormat("yyyyMMddhhmmss").format(new Date())+".png";
		copyFile(path, photoPath,null);

		// copyFile reports no outcome, so the original is deleted only once a copy of its full
		// length stands at the target.
		if (new File(photoPath+FILE_NAME).length() == new File(path).length())
			myDeleteFile(path);
		// Asks the media scanner to index the new file so the gallery lists it.
		Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		localIntent.setData(Uri.fromFile(new File(photoPath+FILE_NAME)));
		MainActivity.mainActivity.sendBroadcast(localIntent);
	}

	/**
	 * 系统相册
	 */
	public static void startAlbum(String photoPathName,String fileName)
	{
		photoPath = photoPathName;
		FILE_NAME = fileName;
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		// Output target for the picker. onActivityResult only logs its path.
		albumUri = Uri.parse("file://"+photoPath+"/"+TEMP_NAME);
		intent.putExtra("return-data", false);//目的本地 不返回到data
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);//设置类型，    
		intent.putExtra("output",albumUri); 
		MainActivity.mainActivity.startActivityForResult(intent, PHOTO_REQUEST_CODE);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		Log.i("Unity", "onActivityResult start requestCode:"+requestCode);
		// A cancelled step ends the whole flow.
		if(resultCode == Activity.RESULT_CANCELED )
		{
			return;
		}
		if (PHOTO_REQUEST_CODE == requestCode)
		{
			if (data== null)
			{
				return;
			}
			//处理结果
			Log.i("Unity", "imagePath--------------:"+getImagePath(albumUri));
			// The picker hands back the chosen image's uri in data.
			startPhotoZoom(data.getData());
		}

		// The camera wrote to the file given as its output, so the shot is read from
		// photoPath/TEMP_NAME instead of from data.
		if(requestCode == PHOTOHRAPH){
			File picture = new File(photoPath,TEMP_NAME);

			startPhotoZoom(Uri.fromFile(picture));
		}

		// Unity is told the flow finished even when imageUri is null or decoding failed; an
		// exception skips that message.
		if (PHOTO_CROP == requestCode)
		{//裁剪后
			Log.i("Unity", "do PHOTO_CROP");
			try
			{
				if(imageUri!=null)
				{
					Bitmap bitmap = decodeUriAsBitmap(imageUri); 
					TakeCustomizeHeader.saveBitmap(bitmap, photoPath, FILE_NAME);
				}
				else
				{
					Log.i("Unity", "imageUri = null");
				}

				AsObject result = new AsObject();
				result.put("method", "takePicturesFinish");
				UnityPlayer.UnitySendMessage("NativeObject","NativeCallback",result.toString());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private static Bitmap decodeUriAsBitmap(Uri uri){
		Bitmap bitmap = null;
		try {
			InputStream in = MainActivity.mainActivity.getContentResolver().openInputStream(uri);
			// decodeStream returns null for data it cannot decode. A failed open throws
			// FileNotFoundException, which is an IOException, so the method returns null.
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	public static void startPhotoZoom(Uri uri ) {
		Log.i("Unity", "startPhotoZoom 1");
		// The crop writes here, and the PHOTO_CROP branch reads the same path back.
		imageUri = Uri.parse("file://"+photoPath+"/"+FILE_NAME);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);  
		// crop为true是设置在开启的intent中设置可裁剪
		intent.putExtra("crop", "false");
		// aspectX aspectY 是宽高的比例  
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		//outputX outputY 是裁剪图片宽高!
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false); //目的本地 不返回到data;  
		intent.putExtra("output",imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); 

		MainActivity.mainActivity.startActivityForResult(intent, PHOTO_CROP);
		Log.i("Unity", "startPhotoZoom 9");
	}

	/**
	 * Integer division runs before Math.round, and the larger side is used. Example: width 300 and
	 * height 200 give 300/128 = 2, and sides under 128 give 0.
	 */
	private static int getSuitableSize(int width ,int height){
		int size = 1;
		if(width>height){
			size = Math.round(width/128);
		}else if(width < height){
			size = Math.round(height/128);
		}else{
			size = Math.round(width/128);
		}
		return size;
	}

	/**
	 * File and schemeless uris yield their path; content uris yield null.
	 */
	private static String getImagePath(Uri uri){
		if(uri == null)return null;
		String imagePath = null;
		String scheme = uri.getScheme();
		if(scheme == null){
			imagePath = uri.getPath(); 
		}else if(ContentResolver.SCHEME_FILE.equals(scheme)){  
			imagePath = uri.getPath();  
		}else if(ContentResolver.SCHEME_CONTENT.equals(scheme)){  
			String[]  projection = new String[]{MediaStore.Images.Media.DATA};
		}
		return imagePath;
	}

	/**
	 * 开启摄像头
	 */
	public static void startCamera(String path,String fileName)
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		photoPath = path;
		FILE_NAME = fileName;
		// The full-size shot goes to photoPath/TEMP_NAME, and FILE_NAME later receives the cropped
		// result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath,TEMP_NAME)));
		MainActivity.mainActivity.startActivityForResult(intent, PHOTOHRAPH);
	}

}
