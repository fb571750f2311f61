/*
 * Obtains one image from either the gallery picker or the camera and reports a local file path
 * through a static callback. A caller sets mIsForGallery and mCallback before starting the
 * activity; onCreate launches the matching request, and onActivityResult writes the result into
 * image.png in the external cache directory. The path, or an empty string when the request is
 * cancelled or the camera image could not be saved, goes to mCallback, after which the activity
 * finishes.
 */
package com.torbenex.alerthandler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GalleryHandlerActivity extends Activity
{
	/**
	 * Static, so the choice and callback set before launch stay shared by every instance until
	 * changed.
	 */
	public static boolean mIsForGallery = false;
	public static IGalleryUrlCallback mCallback;
	
	public static final int REQUEST_PICTURE_FROM_GALLERY = 23;
	public static final int REQUEST_PICTURE_FROM_CAMERA = 24;
	private static Uri tempUriFromSource;
	private File tempFileFromSource = null;
	 static final int REQUEST_IMAGE_CAPTURE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// A recreated activity waits for the picker or camera that the first one started.
		if(savedInstanceState != null)
		{
			// The file field is per instance and lost on recreation, so the same cache path is
			// rebuilt for the pending result without launching a second request.
			tempFileFromSource=new File(getExternalCacheDir().getAbsolutePath()+"/"+"image.png");
		}
		else if(mIsForGallery)
		{
			selectImageFromGallery();
		}
		else
		{
			takePhotoWithCamera();	
		}
	}
	
	
	public void selectImageFromGallery(){

		tempFileFromSource=new File(getExternalCacheDir().getAbsolutePath()+"/"+"image.png");
	    Intent intentPickFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intentPickFromGallery.putExtra(MediaStore.EXTRA_OUTPUT, tempUriFromSource);
		startActivityForResult(intentPickFromGallery, REQUEST_PICTURE_FROM_GALLERY);
	}
	private void dispatchTakePictureIntent() 
	{
	    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    // Skips the launch when no camera app resolves, and reports "" as a cancel does.
	    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
	        startActivityForResult(takePictureIntent, REQUEST_PICTURE_FROM_CAMERA);
	    }
	    else
	    {
	        onActivityResult(REQUEST_PICTURE_FROM_CAMERA, RESULT_CANCELED, null);
	    }
	}
	public void takePhotoWithCamera() 
	{
	    tempFileFromSource=new File(getExternalCacheDir().getAbsolutePath()+"/"+"image.png");
	    dispatchTakePictureIntent();
	    
	}
	private void copyInputStreamToFile( InputStream in, File file )
	{
	    OutputStream out = null;

	    try {
	        out = new FileOutputStream(file);
	        byte[] buf = new byte[1024];
	        int len;
	        // Copies in 1024-byte chunks until read reports end of stream.
	        while((len=in.read(buf))>0){
	            out.write(buf,0,len);
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        // Ensure that the InputStreams are closed even if there's an exception.
	        try {
	            if ( out != null ) {
	                out.close();
	            }

	            in.close();
	        }
	        catch ( IOException e ) {
	            e.printStackTrace();
	        }
	    }
	}
	@Override
	public void onActivityResult(final int requestCode, int resultCode, final Intent intent)
	{
		 if (requestCode == REQUEST_PICTURE_FROM_CAMERA&& resultCode == RESULT_OK) 
		 {
			// With no output URI, the camera returns a small bitmap in the "data" extra, which is
			// written out as PNG; PNG is lossless, so the quality 90 has no effect.
			Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
			String lPath = tempFileFromSource.getAbsolutePath();

			try 
			{
				FileOutputStream out = new FileOutputStream(tempFileFromSource);
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				// No image was written, so none is reported.
				lPath = "";
			}

		 	if(mCallback != null)
		 	{
		 		mCallback.UrlCallback(lPath);
		 	}
			finish();
		 }
		 else if(requestCode == REQUEST_PICTURE_FROM_GALLERY && resultCode == RESULT_OK)
		 {
			 InputStream inputStream;
			 try {
			 	// Copies the picked content URI into the cache file so the callback receives a
			 	// plain file path instead of a content URI.
			 	inputStream = getContentResolver().openInputStream(intent.getData());
			 	copyInputStreamToFile(inputStream,tempFileFromSource);
			 	inputStream.close();
			 } catch (IOException e) {
			 	e.printStackTrace();
			 }
		 	if(mCallback != null)
		 	{
		 		mCallback.UrlCallback(tempFileFromSource.getAbsolutePath());
		 	}
		 	finish();
		 }
		 else if(resultCode != RESULT_OK)
		 {
		 	// Any non-OK result, for either request, reports an empty string; an OK result with
		 	// another request code matches no branch and leaves the activity open.
		 	if(mCallback != null)
		 	{
		 		mCallback.UrlCallback("");
		 	}
		 	finish();
			 
		 }
	}
	
	
}
