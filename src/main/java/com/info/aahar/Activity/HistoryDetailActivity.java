/*
 * Lets a donor volunteer attach up to three photos as proof of a food distribution, enter the
 * distribution address and submit both. Each camera capture is saved to a named file, recorded in
 * tempStoreImageName, rewritten on disk at 800x800 and shown as a 100x100 thumbnail in a
 * horizontal list, where a long press removes it. Submitting reads the address, checks
 * connectivity and validation, then DistributionProofUploadTask posts every file as a multipart
 * upload. When the last upload replies "OK", that task starts UpdateDistributionAsync, which sends
 * the file names, address, FoodDisId and volunteer id in one SOAP call. RefreshImage rebuilds the
 * three image lists together after every change.
 */
package com.info.aahar.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.info.aahar.Adapter.MyListAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.CustomMultiPartEntity;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.ImgDto;
import com.info.aahar.R;
import com.info.aahar.ui.HorizontalListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class HistoryDetailActivity extends AppCompatActivity {

	EditText edt_disAddress_HistoryDetail;
	Button btn_distribute_history_detail, btnUploadImage;
	ProgressDialog pd;
	String imagePATH;
	/**
	 * Name generated for the capture in progress; onActivityResult adds it to the list only on
	 * RESULT_OK, so a cancelled capture leaves no entry.
	 */
	String AddressImageName;
	// intent request code
	public static final int REQUEST_Address_ACTIVITY_CODE = 148;
	MyListAdapter adapter;
	HorizontalListView imageListView;

	/**
	 * File names of captured photos in capture order; its size enforces the three-photo cap, and
	 * indices 0, 1 and 2 become Images1, Images2 and Images3.
	 */
	ArrayList<String> tempStoreImageName = new ArrayList<String>();

	/**
	 * Thumbnails handed to the adapter; when no photo exists it holds a single placeholder entry
	 * instead.
	 */
	ArrayList<ImgDto> listImg = new ArrayList<ImgDto>();
	ArrayList<String> tempImagList = new ArrayList<>();

	/**
	 * These start empty; the address is filled only by getFormData, and the two ids in onCreate.
	 */
	String S_address_of_distribution = "", s_Donor_volunteer_Id = "", s_FoodDisId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_detail);

		// Sent later as DonorVId in the SOAP request.
		s_Donor_volunteer_Id = SharedPreferencesUtil.getSharedPrefer(HistoryDetailActivity.this, SharedPreferencesUtil.DonorVId);
		// Sent as FoodDisId; it is null if the starting intent carries no such extra.
		s_FoodDisId = getIntent().getStringExtra("FoodDisId");

		edt_disAddress_HistoryDetail = findViewById(R.id.edt_disAddress_HistoryDetail);

		btn_distribute_history_detail = findViewById(R.id.btn_distribute_history_detail);
		// Both buttons share one listener class, which switches on the view id.
		btn_distribute_history_detail.setOnClickListener(new OnButtonClick());

		btnUploadImage = findViewById(R.id.btnUploadImage);
		btnUploadImage.setOnClickListener(new OnButtonClick());
		imageListView = findViewById(R.id.listImg);
		imageListView.setOnItemLongClickListener(new OnGalleryClick());
	}

	private class OnButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_distribute_history_detail:
				// The trimmed address is copied into a field here, because the upload task reads
				// that field rather than the edit text.
				getFormData();
				if (CommonFunctions.haveInternet(HistoryDetailActivity.this)) {
					if (validation()) {

						// With no photo captured the tap ends here with no message.
						if (tempStoreImageName.size() > 0) {
							// One task uploads every photo, then sends the one SOAP update.
							new DistributionProofUploadTask().execute();
						}
					}
				}
				break;

			case R.id.btnUploadImage:
				// The cap is checked only here, before a new capture starts.
				if (tempStoreImageName.size() == 3) {
					Toast.makeText(HistoryDetailActivity.this, "Max number of upload image exceeded.", Toast.LENGTH_SHORT).show();
				} else {
					if (CommonFunctions.isSdPresent()) {
						TacAddressProof();
					} else {
						Toast.makeText(HistoryDetailActivity.this, "SdCard Not Present", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	}

	public void TacAddressProof() {
		// The camera app writes the full-size photo straight to the file named by AddressImageName
		// instead of returning a thumbnail.
		Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// create a file to save the image
		AddressImageName = CommonFunctions.CreateImageName();
		Uri outputFileUri = Uri.fromFile(CommonFunctions.getFileLocation(this, AddressImageName));
		in.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
		in.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		in.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.toString(1 * 1024 * 1024));
		startActivityForResult(in, REQUEST_Address_ACTIVITY_CODE);
	}

	public void getFormData() {
		S_address_of_distribution = edt_disAddress_HistoryDetail.getText().toString().trim();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_Address_ACTIVITY_CODE) {
			try {
				if (resultCode == RESULT_OK) {
					Toast.makeText(this, "Picture is  taken", Toast.LENGTH_SHORT).show();
					tempStoreImageName.add(AddressImageName);
					// Thumbnails are decoded from the file as the camera saved it, before getfile
					// below rewrites it at 800x800.
					RefreshImage();
					getfile(AddressImageName);
				} else if (resultCode == RESULT_CANCELED) {
					// A cancelled capture still redraws the list, so the view stays in sync with
					// tempStoreImageName.
					RefreshImage();
				}
			} catch (Exception e) {
				Log.e("Exception result", "" + e);
			}
		}
	}

	private void RefreshImage() {
		try {
			listImg.clear();
			tempImagList.clear();
			for (int i = 0; i < tempStoreImageName.size(); i++) {
				ImgDto dto = new ImgDto();
				Bitmap thumbnail = null;
				try {
					Log.e("Image Name in refresh", tempStoreImageName.get(i));
					// If the file cannot be opened, thumbnail stays null, scaleBitmap returns
					// null, and the entry is added with no bitmap.
					thumbnail = decodeSmallUri(Uri.fromFile(CommonFunctions.getFileLocation(this, tempStoreImageName.get(i))));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				Bitmap scaled = scaleBitmap(thumbnail, 100, 100);
				dto.setImageBitMap(scaled);
				tempImagList.contains(tempStoreImageName.get(i));
				tempImagList.add(tempStoreImageName.get(i));
				listImg.add(dto);
			}
			// Keeps the list from being blank when every photo has been removed or none was taken.
			if (listImg.size() == 0) {
				ImgDto dto = new ImgDto();
				dto.setImagedrawable(R.drawable.noimage);
				listImg.add(dto);
			}

			// A new adapter is built on every refresh rather than updating the old one.
			adapter = new MyListAdapter(getApplicationContext(), listImg);
			imageListView.setAdapter(adapter);
		} catch (Exception e) {
			Log.e("Exception in Refresh Image", "" + e);
		}

	}

	/**
	 * Replaces the captured file with a copy resized to exactly 800x800; a missing file is
	 * skipped, and any exception is swallowed, leaving the file as it was.
	 */
	public void getfile(String replaceImage) {
		try {
			Log.e("Get File Called", replaceImage);
			File imageFile = CommonFunctions.getFileLocation(getApplicationContext(), replaceImage);
			if (imageFile.exists()) {
				Uri selectedImage = Uri.fromFile(CommonFunctions.getFileLocation(this, replaceImage));
				Bitmap b = decodeUri(selectedImage);
				Log.e("Input Bitmap width and heigth  ", b.getWidth() + " " + b.getWidth());
				// The size is forced regardless of aspect ratio, so a 2000x1500 decode is
				// stretched to a square 800x800.
				Bitmap sbitmap = Bitmap.createScaledBitmap(b, 800, 800, true);
				Log.e("Out Put Bitmap width and height  ", sbitmap.getWidth() + " " + sbitmap.getWidth());
				// The original is deleted first and saveBitmap then writes the resized copy under
				// the same name.
				imageFile.delete();
				CommonFunctions.saveBitmap(sbitmap, getApplicationContext(), replaceImage);
			}
		} catch (Exception e) {

		}
	}

	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// This first pass reads only the dimensions and builds no bitmap, which is why the stream
		// is opened again for the real decode at the end.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
		final int REQUIRED_SIZE = 800;
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			// Halves while both sides would stay at least 800; e.g. 4000x3000 gives 2000x1500 with
			// scale 2, then stops because 750 < 800.
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
	}

	/**
	 * Same two-pass sampling as decodeUri with a 100 target; e.g. 4000x3000 halves four times to
	 * 250x187 with inSampleSize 16, which scaleBitmap then squeezes to 100x100.
	 */
	private Bitmap decodeSmallUri(Uri selectedImage) throws FileNotFoundException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
		final int REQUIRED_SIZE = 100;
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
	}

	class DistributionProofUploadTask extends AsyncTask<String, Integer, String> {

		/**
		 * This is the task's own dialog field, separate from the activity's pd; each execute uses
		 * a new task object, so it starts null.
		 */
		ProgressDialog pd;
		/**
		 * Set after the file part is added so the progress callback can turn bytes sent into a
		 * percentage.
		 */
		long totalSize;
		private ProgressDialog dialog;
		/**
		 * Slots not filled by the loop stay empty, so with two photos Images3 is sent as "".
		 */
		String temp_Distribution_Proof1 = "";
		String temp_Distribution_Proof2 = "";
		String temp_Distribution_Proof3 = "";

		@Override
		protected void onPreExecute() {
			if (pd == null) {
				pd = new ProgressDialog(HistoryDetailActivity.this);
				pd.setMessage("Please wait...");
				pd.setIndeterminate(false);
				pd.setCancelable(false);
			}
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Each upload overwrites res, so the value returned is the reply to the last upload,
			// or null if that upload threw.
			String res = "fail";
			for (int i = 0; i < tempStoreImageName.size(); i++) {
				res =  uploadAddressProof(tempStoreImageName.get(i).toString());
				// Indices 0, 1 and 2 fill Proof1, Proof2 and Proof3; e.g. names a and b give
				// Proof1 = a, Proof2 = b and Proof3 = "".
				if (i == 0) {
					temp_Distribution_Proof1 = tempStoreImageName.get(i).toString();
				}
				if (i == tempImagList.size()) {
					temp_Distribution_Proof2 = "";
				}
				if (i == 1) {
					temp_Distribution_Proof2 = tempStoreImageName.get(i).toString();
				}
				if (i == tempImagList.size()) {
					temp_Distribution_Proof3 = "";
				}
				if (i == 2) {
					temp_Distribution_Proof3 = tempStoreImageName.get(i).toString();
				}
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				pd.dismiss();
				Log.e("address proof resp ..", result);
				// The server's reply is compared case-insensitively, and a null reply from a
				// failed upload goes to the retry toast.
				if (result != null && result.equalsIgnoreCase("OK")) {
					// Argument order must match the params indices read in
					// UpdateDistributionAsync.doInBackground: id, three images, address, volunteer
					// id.
					new UpdateDistributionAsync().execute(s_FoodDisId, temp_Distribution_Proof1, temp_Distribution_Proof2, temp_Distribution_Proof3, S_address_of_distribution, s_Donor_volunteer_Id);
				} else {
					Toast.makeText(HistoryDetailActivity.this, "Please try again...", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Log.e("exc..", e.toString());
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@SuppressWarnings("deprecation")
		public String  uploadAddressProof(String filename) {
			HttpClient httpclient = null;
			HttpPost httppost;
			File imgFile = null;
			// An empty name yields the folder itself, and the file name is appended to it below.
			File folder = CommonFunctions.getFileLocation(getApplicationContext(), "");
			imagePATH = folder.toString() + "/" + filename;
			String filePath = imagePATH;
			try {
				imgFile = new File(filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			httpclient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();

			httppost = new HttpPost(UrlUtil.DISTRIBUTION_PROOF_UPLOAD_URL);
			Log.e("image...", "upload image url.." + UrlUtil.DISTRIBUTION_PROOF_UPLOAD_URL);
			try {
				CustomMultiPartEntity multipartContent = new CustomMultiPartEntity(new CustomMultiPartEntity.ProgressListener() {
					@Override
					public void transferred(long num) {
						// Converts bytes sent to a percent; e.g. 51200 of a totalSize of 204800
						// publishes 25.
						publishProgress((int) ((num / (float) totalSize) * 100));
					}
				});
				multipartContent.addPart("uploaded_file", new FileBody(imgFile, filename));
				totalSize = multipartContent.getContentLength();
				httppost.setEntity(multipartContent);
				HttpResponse response = null;
				String strResponse = null;
				response = httpclient.execute(httppost,localContext);
				strResponse = EntityUtils.toString(response.getEntity());
				Log.e("image resp from server..", strResponse);
				return strResponse;
			} catch (Exception e) {
				Log.e("Exception", e.toString());
				return null;
			}
		}
	}

	/**
	 * Only checks that the address box is non-empty; on failure it shows an alert, focuses the box
	 * and returns false.
	 */
	public boolean validation() {
		if (edt_disAddress_HistoryDetail.getText().toString().equalsIgnoreCase("")) {
			CommonFunctions.AlertBox("Please Enter Distribution Address.", HistoryDetailActivity.this);
			edt_disAddress_HistoryDetail.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Unlike the upload task, this uses the activity's pd field, so one dialog is created once and
	 * reused across submissions.
	 */
	private class UpdateDistributionAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd == null) {
				pd = new ProgressDialog(HistoryDetailActivity.this);
				pd.setMessage("Please wait...");
				pd.setIndeterminate(false);
				pd.setCancelable(false);
			}
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			// Positions match the argument order used when the task is started after a successful
			// upload.
			String s_FoodDisId = params[0];
			String s_Images1 = params[1];
			String s_Images2 = params[2];
			String s_Images3 = params[3];
			String s_Address = params[4];
			String s_DonorVId = params[5];

			LoggerUtil.e("FoodDisId", s_FoodDisId);
			LoggerUtil.e("Images1", s_Images1);
			LoggerUtil.e("Images2", s_Images2);
			LoggerUtil.e("Images3", s_Images3);
			LoggerUtil.e("Address", s_Address);
			LoggerUtil.e("DonorVId", s_DonorVId);

			result = CallApiForSendData(s_FoodDisId, s_Images1, s_Images2, s_Images3, s_Address, s_DonorVId);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The reply is handled only while the dialog is still showing; otherwise no toast
			// appears.
			if (pd != null && pd.isShowing()) {
				Log.e("Stream Data:......", result);
				pd.dismiss();

				// Any reply containing "Fail" is treated as failure. Otherwise it must be a JSON
				// object whose "Result" is "true". The fallback from CallApiForSendData has the
				// Result "No Record Found", so it shows the retry toast.
				if (!result.trim().contains("Fail")) {
					try {
						JSONObject jObj = new JSONObject(result);
						String s_Msg = jObj.getString("Result");
						if (s_Msg.equalsIgnoreCase("true")) {
							Toast.makeText(HistoryDetailActivity.this, "Food Distribution Successfully.", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(HistoryDetailActivity.this, "Please try again...", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(HistoryDetailActivity.this, "Please try again...", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Scales each axis separately, so the aspect ratio is not kept; e.g. 250x187 to 100x100 uses
	 * factors 0.4 and about 0.535. A null input returns null.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmapToScale, float newWidth, float newHeight) {
		if (bitmapToScale == null)
			return null;
		// get the original width and height
		int width = bitmapToScale.getWidth();
		int height = bitmapToScale.getHeight();
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(newWidth / width, newHeight / height);

		// recreate the new Bitmap and set it back
		return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(), matrix, true);
	}

	/**
	 * Sends the six values as named properties in a fixed order and returns the service's reply as
	 * a string.
	 */
	public String CallApiForSendData(String s_FoodDisId, String s_Images1, String s_Images2, String s_Images3, String s_Address, String s_DonorVId ) {
		SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_ADD_FOOD_DISTRIBUTION_DETAIL);
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("FoodDisId");
		propertyInfo.setValue(s_FoodDisId);
		// set content propertyInfo..add to request
		request.addProperty(propertyInfo);

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("Images1");
		propertyInfo1.setValue(s_Images1);
		// set content propertyInfo..add to request
		request.addProperty(propertyInfo1);

		PropertyInfo propertyInfo2 = new PropertyInfo();
		propertyInfo2.setName("Images2");
		propertyInfo2.setValue(s_Images2);
		// set content propertyInfo..add to request
		request.addProperty(propertyInfo2);

		PropertyInfo propertyInfo3 = new PropertyInfo();
		propertyInfo3.setName("Images3");
		propertyInfo3.setValue(s_Images3);
		// set content propertyInfo..add to request
		request.addProperty(propertyInfo3);

		PropertyInfo propertyInfo4 = new PropertyInfo();
		propertyInfo4.setName("Address");
		propertyInfo4.setValue(s_Address);
		// set content propertyInfo..add to request
		request.addProperty(propertyInfo4);

		PropertyInfo propertyInfo5 = new PropertyInfo();
		propertyInfo5.setName("DonorVId");
		propertyInfo5.setValue(s_DonorVId);
		// set content propertyInfo..add to request
		request.addProperty(propertyInfo5);



		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		// ksoap2's dotNet flag shapes the envelope for a .NET-style SOAP service.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		// The transport timeout is given in milliseconds, here 60 seconds.
		HttpTransportSE htse = new HttpTransportSE(UrlUtil.URL, 60000);
		try {
			htse.call(UrlUtil.SOAP_ACTION_ADD_FOOD_DISTRIBUTION_DETAIL, envelope);
			// Only IOException and XmlPullParserException are caught below; any other exception
			// thrown here, such as a failed cast, reaches the caller.
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			LoggerUtil.e("Response", "" + response.toString());
			return response.toString();
		} catch (IOException e) {

			LoggerUtil.e("IOException", e.toString());
		} catch (XmlPullParserException e) {
			LoggerUtil.e("Exception", e.toString());
		}
		// The fallback JSON lets onPostExecute parse a Result and show the retry toast.
		return "{\"Result\":\"No Record Found\"}";
	}

	/**
	 * Display single/multiple selected image-----------
	 * if long click then image is removed from list and
	 * RefreshImage() is called to refresh the image.
	 */

	class OnGalleryClick implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
			// The same position is removed from all three lists; when only the placeholder is
			// shown, the name lists are empty and skipped, and RefreshImage puts the placeholder
			// back.
			if (listImg.size() > 0) {
				listImg.remove(position);
				if (tempImagList.size() > 0) {
					tempImagList.remove(position);
				}
				if (tempStoreImageName.size() > 0) {
					tempStoreImageName.remove(position);
				}
				RefreshImage();
			}
			return false;
		}
	}
}
