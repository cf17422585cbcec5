/*
 * Shows an exit screen with buttons to quit, go back to WifiListScanning or open a developer page,
 * plus a list of other apps taken from a server feed. On create it sets up the image loader and,
 * if a network is up, starts an AsyncTask that posts this app's package name, parses the JSON
 * reply into AllLinkData entries and shuffles them. A Handler tied to the main thread then
 * receives the result and binds the shuffled list through GridViewAdapter, where clicking a row
 * opens that app's store page.
 */
package com.app.text.wifi.hacker.prank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.text.wifi.hacker.prank.AppExitItem.AllLinkData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ExitActivity extends Activity 
{
	Button yes_exit,cancel_exit,more_exit;
	Context context;
	TextView exit_page_rating;
	/**
	 * Feed endpoint; an empty string makes getExitLinkData skip the request entirely.
	 */
	String allapplink = "http://www.catalog.example/feed/list.php";  
	String serverstring,appPkg_name;
	
	/**
	 * Entries parsed from the feed in server order; the shuffle in the task reads from this list.
	 */
	ArrayList<AppExitItem.AllLinkData> firstarrary_data_exit= new ArrayList<AppExitItem.AllLinkData>();
	/**
	 * Shuffled copy that gets displayed; the task replaces it with a new list on each run.
	 */
	ArrayList<AppExitItem.AllLinkData> finalarrary_data_exit= new ArrayList<AppExitItem.AllLinkData>();
	ArrayList<Integer> randomArrary;
	
	ListView listView_exit;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.exit_link_layout);
		
		context = this;	
		yes_exit=(Button)findViewById(R.id.yes);
		// Quit sends the task to the background and then ends the whole process, so the calls
		// after killProcess are not relied on.
		yes_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				moveTaskToBack(true);
				int pid = android.os.Process.myPid();			
				android.os.Process.killProcess(pid);			
				System.exit(0);
				finish();
			}
		});
		
		cancel_exit=(Button)findViewById(R.id.close);
		cancel_exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(getApplicationContext(), WifiListScanning.class);
			    startActivity(i);
				finish();
			}
		});
		
		more_exit=(Button)findViewById(R.id.rate);
		more_exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio")));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio")));
				}
				
			}
		});
		
		
		// The shared loader must be initialised before any displayImage call made by the adapter.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		display_image_options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.exit_sample_loading)
		.showImageForEmptyUri(R.drawable.exit_sample_loading)
		.showImageOnFail(R.drawable.exit_sample_loading)
        .cacheInMemory(true)
        .cacheOnDisc(true) 
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
		// All Link Application Link
		
		if (isOnline()) {
			// The fetch starts only when isOnline reports a connected network; otherwise a
			// blocking alert is shown and the list stays empty.
			new AllLinkDataFetch().execute();
		} else {

			String mess = "Please Connect Internet !!!!";
			dialog_message(mess);
		}
		
		
	
	}
	
   /**
    * Runs on the AsyncTask's worker thread. It posts a single form field, packagename, and expects
    * an object whose "data" array holds items with AppName, PkgName and AppIcon. Items whose
    * package equals this app's are dropped. A JSON or IO failure is swallowed, leaving whatever
    * entries were added before it.
    */
   private void getExitLinkData() {
    	  if(allapplink.equals("")){
    		
    		  
    	  }else{
    	DefaultHttpClient httpclient = new DefaultHttpClient();
    	// Relaxes the thread policy for the calling thread so that network work there is not
    	// flagged.
    	StrictMode.ThreadPolicy mThreadPolicy =  new StrictMode.ThreadPolicy.Builder().permitAll().build();
    	StrictMode.setThreadPolicy(mThreadPolicy);
    	HttpPost httppost = new HttpPost(allapplink);

    	try {
    		// Add your data
    		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
    		nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
    		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

    		// Execute HTTP Post Request

    		try{

    			HttpResponse response = httpclient.execute(httppost);
    			serverstring = EntityUtils.toString(response.getEntity());


    		} catch (Exception e) {

    		}
    		JSONObject jsonResponse = new JSONObject(serverstring);
    		JSONArray jsonMainNode = jsonResponse.getJSONArray("data");

    		for (int i = 0; i<jsonMainNode.length(); i++) {

    			JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
    			String name = jsonChildNode.getString("AppName");
    			String packagename = jsonChildNode.getString("PkgName");
    			String appicon = jsonChildNode.getString("AppIcon");
    			
    			appPkg_name = getApplicationContext().getPackageName().trim();
    			// Each kept entry is appended to firstarrary_data_exit, and the shared
    			// Exit_link_data is pointed at that same list.
    			if(!packagename.equals(appPkg_name)){
    			AppExitItem.AllLinkData objexit = new AppExitItem.AllLinkData();
    			objexit.setAppName(name);
    			objexit.setPkgName(packagename);
    			objexit.setAppIcon(appicon);
    			
    				firstarrary_data_exit.add(objexit);
    				AppExitItem.AllLinkData.setAllLinkData(firstarrary_data_exit);
    			}
    			
    		}

    	} catch (JSONException ee) {

    	}	 catch (IOException e) {

    	} 
    }  
    	
}
	private class AllLinkDataFetch extends AsyncTask<Void, Void, Void> {

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				getExitLinkData();
				
				if (firstarrary_data_exit.size() > 0) {    
					/*** Generator random items for showing on Screen *****/
					Random randomnumber = new Random();   
		            finalarrary_data_exit = new ArrayList<AllLinkData>(firstarrary_data_exit.size());
		            randomArrary = new ArrayList<Integer>(firstarrary_data_exit.size());
					// Draws random indices and skips repeats, so i advances only on a new index
					// and the loop ends once all n indices are used, giving a permutation; with n
					// = 3, draws 1, 1, 0, 2 give the order item1, item0, item2.
					for(int i=0;i<firstarrary_data_exit.size();){
						int onerandomnumber = randomnumber.nextInt(firstarrary_data_exit.size());

						if(randomArrary.contains(onerandomnumber)){
							if(randomArrary.contains(onerandomnumber)){
							}
						}
						else{
							randomArrary.add(onerandomnumber);
							finalarrary_data_exit.add(firstarrary_data_exit.get(onerandomnumber));
							
							i++;
						}
					}            	
				}    			
				
						
				// The handler was created with the activity on the main thread, so watchLink runs
				// there and can touch views.
				handle_link_exit.sendMessage(handle_link_exit.obtainMessage(0));

			} catch (Exception e) {

				handle_link_exit.sendMessage(handle_link_exit.obtainMessage(99));
			}
			return null;
		}

	}
	
	/**
	 * Only message 0 with a non-empty list builds the list view; 99 and any other code reach the
	 * default branch and change nothing.
	 */
	private Handler handle_link_exit = new Handler() {

	

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (finalarrary_data_exit.size() > 0 ) {
					watchLink(finalarrary_data_exit);
				}
				break;	

	
			default:
				break;
			}
		}

	};
	/** for ImageLoader */  
	static class RecordHolder  {

		TextView exit_page_appName;
		ImageView exit_page_appicon;
	}
	/**
	 * One holder field shared by the adapter; getView sets it on every call before using it, so it
	 * always points at the row being bound.
	 */
	RecordHolder RecordHolder;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions display_image_options ;
	
	
	/*** for ImageLoader */

  private void watchLink(final ArrayList<AppExitItem.AllLinkData> data) {
	
		int i = 0;
		// i is 0 and a list size is never negative, so this block runs for any list passed in.
		if (i <= data.size()) {
			listView_exit = (ListView) findViewById(R.id.listView_exit);
			GridViewAdapter adapter = new GridViewAdapter(ExitActivity.this,
					R.layout.exit_listview_listitem, data);
			listView_exit.setAdapter(adapter);   
			listView_exit.setOnItemClickListener(new OnItemClickListener() {

				@SuppressLint({ "DefaultLocale", "NewApi" })
				@Override
				public void onItemClick(AdapterView<?> parent , View view,
						int position, long id) {
				
					try {

						
						// Tries the market: URI first and falls back to the web store page with
						// the same package id when no app handles it.
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + data.get(position).getPkgName())));
					} catch (android.content.ActivityNotFoundException anfe) {
						
						// market app not intalled
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=" + data.get(position).getPkgName())));
					}
				}
			});
		}

	}

	/*** getView for ImageLoader */
	private class GridViewAdapter extends ArrayAdapter<AppExitItem.AllLinkData> {
		int ResourceId_layout;
		Context context;
		ArrayList<AllLinkData> exit_data = new ArrayList<AppExitItem.AllLinkData>();

		public GridViewAdapter(Context context, int layoutResourceId,
				ArrayList<AllLinkData> data) {
			super(context, layoutResourceId, data);
			this.ResourceId_layout = layoutResourceId;
			this.context = context;
			this.exit_data = data;

		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;

			// New rows get a holder stored as the row's tag; recycled rows reuse it, which avoids
			// repeated findViewById lookups.
			if (row == null) {
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				row = inflater.inflate(ResourceId_layout, parent, false);

				RecordHolder = new RecordHolder();
				RecordHolder.exit_page_appicon = (ImageView) row.findViewById(R.id.exit_page_appicon);
				RecordHolder.exit_page_appName = (TextView) row.findViewById(R.id.exit_page_appname);

				row.setTag(RecordHolder);

			} else {

				RecordHolder = (RecordHolder) row.getTag();

			}

			AllLinkData imageItem = exit_data.get(position);
		
			// The icon string is handed to the image loader as a URI, and the image is placed into
			// the row's ImageView.
			imageLoader.displayImage(imageItem.getAppIcon(), RecordHolder.exit_page_appicon);
			RecordHolder.exit_page_appName.setText(imageItem.getAppName());
			RecordHolder.exit_page_appName.setTextSize(18);	
 
			return row;
		}

	}

	/**
	 * Checking Internet Connection
	 * 
	 * @param none
	 * @return boolean value
	 * */
	public boolean isOnline() {
		/***** Connectivity Manager */
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true only when an active network exists and reports connected-or-connecting,
		// available and connected.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Shows a non-cancelable alert whose single OK button only dismisses it.
	 */
	public void dialog_message(String msg) {
		final AlertDialog alertDialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		alertDialog = builder.create();


		alertDialog.setTitle("Alert !");
		alertDialog.setMessage(msg);
		alertDialog.setCancelable(false);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			} 
		});   
		alertDialog.show();
	}
 
	/**
	 * Left empty, so the back key does nothing here and the screen is left only through its
	 * buttons.
	 */
	@Override
	public void onBackPressed() {
	   
	}

			
}
