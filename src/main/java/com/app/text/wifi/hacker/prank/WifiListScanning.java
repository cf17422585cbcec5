/*
 * Drives a launch screen that shows ads, a rate button, and cross-promotion tiles of other apps
 * fetched from two remote endpoints. onCreate sets up ads and the image loader, then, when a
 * network is up, starts two background tasks. Each task POSTs this app's package name, parses the
 * JSON reply into an item list, randomly keeps up to two entries, and sends a code to a
 * main-thread Handler. The Handler builds the matching views: code 0 fills the link grid and code
 * 1 fills the two pulsing gift icons. Each tile click opens the store entry for its package.
 */
package com.app.text.wifi.hacker.prank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpEntity;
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
public class WifiListScanning extends Activity{

	/**
	 * Built in AdmobLoad; onStartApps shows it and its close listener reloads it, so it is reused
	 * across launches.
	 */
	InterstitialAd mInterstitialAd;
	Context mContext;

	String App_pakage_name;
	RecordHolder RecordHolder;
	GridView bottom_grid;

	public static final String TAG = "Set_Image_Activity";
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;


	static File takePicture_localFile;


	Uri mImageCaptureUri;
	Bitmap imgbitmap;

	DisplayImageOptions display_image_options;
	Bitmap bitmap;
	String str;
	/**
	 * Endpoint for the grid links, POSTed by getFrontLinkData; gift_link below is POSTed by
	 * getGiftLinkData.
	 */
	String link="http://www.promo-links.example/HaveYouTriedThis/AppFront/havetriedthisappsfront.php";
	String gift_link="http://www.promo-links.example/HaveYouTriedThis/AppTop/havetriedthisappsstatic.php";

	@SuppressLint("NewApi")
	String frontserverlink;

	/**
	 * The first list holds every parsed entry except this app; the final list is replaced on the
	 * worker thread by up to two random picks and then read on the UI thread.
	 */
	ArrayList<AppExitItem.AllLinkData> front_page_link_first_arrary_data = new ArrayList<AppExitItem.AllLinkData>();
	ArrayList<AppExitItem.AllLinkData> front_page_link_final_arrary_data = new ArrayList<AppExitItem.AllLinkData>();

	/**
	 * Same pairing as the front lists, but read by giftLink, which needs at least two final
	 * entries.
	 */
	ArrayList<AppExitItem.AllLinkData> gift_link_first_arrary_data = new ArrayList<AppExitItem.AllLinkData>();
	ArrayList<AppExitItem.AllLinkData> gift_link_final_arrary_data = new ArrayList<AppExitItem.AllLinkData>();

	/**
	 * Created during field setup on the UI thread, so it is bound to the main looper and lets the
	 * worker threads hand off all view work. Any code other than 0 or 1, such as the 99 sent on
	 * failure, reaches default and changes nothing.
	 */
	private Handler front_page_link_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Empty picks leave the link layout untouched.
			case 0:
				if (front_page_link_final_arrary_data.size() > 0) {
					watchfrontLink(front_page_link_final_arrary_data);
				}
				break;
			case 1:
				// giftLink shows two entries
				if (gift_link_final_arrary_data.size() > 1) {
					giftLink(gift_link_final_arrary_data);
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Shared image loader; it must be initialised in onCreate before any displayImage call, and
	 * the fetches that lead to those calls start only after that.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Indices already taken in the current random pick, so the same entry is not chosen twice;
	 * each fetch task replaces it before picking.
	 */
	ArrayList<Integer> randomnumber;

	/**
	 * Order matters: ads load first, the image loader is configured next, and the fetch tasks
	 * start last so the Handler can display icons as soon as data arrives. Offline, neither task
	 * runs and no promo views are filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mContext = this;
		AdmobLoad();

		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		display_image_options = new DisplayImageOptions.Builder()
	    .showImageOnLoading(R.drawable.exit_sample_loading) // resource or drawable
	    .showImageForEmptyUri(R.drawable.exit_sample_loading) // resource or drawable
	    .showImageOnFail(R.drawable.exit_sample_loading) // resource or drawable
	    .cacheInMemory(true)
	    .cacheOnDisc(true)
	    .considerExifParams(true)
	    .bitmapConfig(Bitmap.Config.RGB_565).build();



		if (isOnline()) {
			new GiftLinkDataFetch().execute();
			new FrontLinkDataFetch().execute();
		}
	}

	/**
	 * Loads the banner at once and preloads the interstitial, so onStartApps can show it without
	 * waiting.
	 */
	private void AdmobLoad() {

		/* admob banner */
		AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.google_full_id));
		// The load callbacks are empty; only the close callback matters.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			// Once the user dismisses the ad, the next screen opens and a fresh ad is requested,
			// since each loaded interstitial is shown only once.
			@Override
			public void onAdClosed() {
				Intent i = new Intent(WifiListScanning.this, WifiList.class);
				startActivity(i);
				requestIntrestal();
			}
		});

		AdRequest adRequest1 = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest1);

	}

	protected void requestIntrestal() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

	}



	/**
	 * Click handler with a View parameter that returns null. Either way it ends on WifiList:
	 * directly when no ad is ready, or through onAdClosed after the ad.
	 */
	public Void onStartApps(View v){

		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			Intent i = new Intent(this, WifiList.class);
			startActivity(i);
		}
		return null;
	}

	/**
	 * Opens this app's store page through the market scheme; the catch falls back to the web store
	 * page when no app handles that scheme.
	 */
	public Void RateApps(View v){
		Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		try {
			startActivity(goToMarket);

		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
		}

		return null;
	}


	/**
	 * True only when an active network exists and reports connected and available; a null network
	 * info, as in airplane mode, gives false before any method is called on it.
	 */
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnectedOrConnecting()) {

			if (cm.getActiveNetworkInfo().isAvailable()
					&& cm.getActiveNetworkInfo().isConnected()) {

				return true;
			}
		}
		return false;
	}



	/**
	 * Fills the two gift slots from entries 0 and 1. The Handler calls it only when the list holds
	 * more than one entry, which keeps both get calls in range.
	 */
	private void giftLink(final ArrayList<AppExitItem.AllLinkData> data) {

		RelativeLayout top_layout=(RelativeLayout)findViewById(R.id.top_lay);
		top_layout.setVisibility(View.VISIBLE);
		ImageView top_icon=(ImageView)findViewById(R.id.top_gift);

		RelativeLayout top_layout_left=(RelativeLayout)findViewById(R.id.top_lay_left);
		top_layout_left.setVisibility(View.VISIBLE);
		ImageView top_icon_left=(ImageView)findViewById(R.id.top_gift_left);


		// Scales from full size down to 90% about each view's centre; with infinite REVERSE repeat
		// at 600 ms the icons pulse in and out. Both layouts share the one animation object.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		top_layout.startAnimation(scaleAnimation);
		top_layout_left.startAnimation(scaleAnimation);
		scaleAnimation.setDuration(600);
		scaleAnimation.setInterpolator(new LinearInterpolator());
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setRepeatMode(Animation.REVERSE);

		// Entry 0 goes to the right slot and entry 1 to the left slot.
		AppExitItem.AllLinkData item = data.get(0);

		imageLoader.displayImage(item.getAppIcon(),top_icon);
		// Tries the market scheme first and falls back to the web store page, as RateApps does.
		top_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data.get(0).getPkgName())));

				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + data.get(0).getPkgName())));
				}
			}
		});


		AppExitItem.AllLinkData item1 = data.get(1);

		imageLoader.displayImage(item1.getAppIcon(),top_icon_left);
		top_layout_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data.get(1).getPkgName())));

				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + data.get(1).getPkgName())));
				}
			}
		});



	}


	/**
	 * Inflates the link section, adds it to the page, and binds a grid over the chosen entries;
	 * the Handler calls it only when at least one entry was picked.
	 */
	private void watchfrontLink(final ArrayList<AppExitItem.AllLinkData> data) {

		int i = 0;
		if (i <= data.size()) {
			RelativeLayout link_layout=(RelativeLayout)findViewById(R.id.link_layout);
			link_layout.setVisibility(View.VISIBLE);
			LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View v=li.inflate(R.layout.front_link_layout, null);
			link_layout.addView(v);

			// A local grid found inside the inflated view, not the activity's bottom_grid field.
			GridView bottom_grid = (GridView) v.findViewById(R.id.bottom_gridview);
			BottomLinkListAdapter bottom_link_adapter = new BottomLinkListAdapter(mContext, R.layout.front_listitem, data);
			bottom_grid.setAdapter(bottom_link_adapter);
			// The clicked position indexes the same list the adapter shows, so it always names the
			// tapped tile's package.
			bottom_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int postion, long id) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data.get(postion).getPkgName())));

					} catch (android.content.ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + data.get(postion).getPkgName())));
					}
				} 

			});


		}
	}


	/**
	 * Grid adapter that shows an icon and name for each entry, reusing row views through a tag
	 * holder.
	 */
	private class BottomLinkListAdapter extends ArrayAdapter<AppExitItem.AllLinkData> {
		Context context;
		int layoutId;
		ArrayList<AppExitItem.AllLinkData> temp_data = new ArrayList<AppExitItem.AllLinkData>();

		public BottomLinkListAdapter(Context mcontext, int resourceId,
				ArrayList<AppExitItem.AllLinkData> data) {
			super(mcontext, resourceId,data);
			layoutId=resourceId;
			context=mcontext;
			temp_data=data;
		}

		/**
		 * Inflates a row only when no recycled view is given and stores its child views in a
		 * holder tag, so later binds skip findViewById. Each call sets the activity's RecordHolder
		 * field to the holder of the row being bound.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = convertView;
			if (itemView == null) {
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				itemView = inflater.inflate(layoutId, parent, false);
				RecordHolder = new RecordHolder();

				RecordHolder.bottom_icon =(ImageView) itemView.findViewById(R.id.bottom_icon);
				RecordHolder.bottom_name =(TextView) itemView.findViewById(R.id.bottom_name);

				itemView.setTag(RecordHolder);
			} else {
				RecordHolder = (RecordHolder) itemView.getTag();
			}

			// Icons load asynchronously through the shared loader; the name is set right away.
			AppExitItem.AllLinkData detailsitem = temp_data.get(position);

			imageLoader.displayImage(detailsitem.getAppIcon(),RecordHolder.bottom_icon);
			RecordHolder.bottom_name.setText(detailsitem.getAppName());
			return itemView;
		}
	}
	/**
	 * Caches a row's icon and name views between getView calls.
	 */
	static class RecordHolder {
		ImageView bottom_icon;
		TextView bottom_name;
	}

	/**
	 * Fetches and parses the grid data off the UI thread, makes the random pick there too, and
	 * then posts code 0 for the UI work.
	 */
	private class FrontLinkDataFetch extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try{
				getFrontLinkData();

				// With an empty list nothing is picked, and the final list keeps its earlier
				// value.
				if (front_page_link_first_arrary_data.size() > 0) {

					// pick up to two distinct random entries
					Random rand = new Random();
					front_page_link_final_arrary_data = new ArrayList<AppExitItem.AllLinkData>(2);
					randomnumber = new ArrayList<Integer>(2);
					int count = 0;
					// Stops at two picks or at the list size, so a one-entry list gives one pick.
					// With five entries, draws such as 3, 3, 1 keep indices 3 and 1; a repeated
					// index adds nothing, and the loop draws again.
					while (count < 2 && count < front_page_link_first_arrary_data.size()) {
						int randomnum = rand
								.nextInt(front_page_link_first_arrary_data.size());
						if (!randomnumber.contains(randomnum)) {
							randomnumber.add(randomnum);

							front_page_link_final_arrary_data.add(front_page_link_first_arrary_data
									.get(randomnum));
							count++;

						} else {
							if (randomnumber.contains(randomnum)) {
								continue;
							}
						}
					}

				}

				// Sent even when nothing was picked; the Handler checks the size itself.
				front_page_link_Handler
				.sendMessage(front_page_link_Handler.obtainMessage(0));

			} catch (Exception e) {

				// Any runtime failure in parsing or picking ends here, and code 99 leaves the
				// screen untouched.
				front_page_link_Handler.sendMessage(front_page_link_Handler.obtainMessage(99));
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);


		}

	}

	/**
	 * Mirrors FrontLinkDataFetch for the gift endpoint and posts code 1 instead.
	 */
	private class GiftLinkDataFetch extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try{
				getGiftLinkData();

				// A single entry still gets picked, but the Handler's size check of more than one
				// leaves the gift slots unset.
				if (gift_link_first_arrary_data.size() > 0) {

					// pick up to two distinct random entries
					Random rand = new Random();
					gift_link_final_arrary_data = new ArrayList<AppExitItem.AllLinkData>(2);
					randomnumber = new ArrayList<Integer>(2);
					int count = 0;
					// Same bounded draw of distinct indices as the front task, capped at two.
					while (count < 2 && count < gift_link_first_arrary_data.size()) {
						int randomnum = rand
								.nextInt(gift_link_first_arrary_data.size());
						if (!randomnumber.contains(randomnum)) {
							randomnumber.add(randomnum);

							gift_link_final_arrary_data.add(gift_link_first_arrary_data
									.get(randomnum));
							count++;

						} else {
							if (randomnumber.contains(randomnum)) {
								continue;
							}
						}
					}

				}

				front_page_link_Handler
				.sendMessage(front_page_link_Handler.obtainMessage(1));

			} catch (Exception e) {

				front_page_link_Handler.sendMessage(front_page_link_Handler.obtainMessage(99));
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);


		}

	}

	/**
	 * POSTs the package name as a form field, reads the reply body, and adds each entry from its
	 * data array to the first list. IO and JSON errors are swallowed, so entries parsed before a
	 * failure stay in the list.
	 */
	private void getFrontLinkData() {
		final DefaultHttpClient httpclient = new DefaultHttpClient();
		final HttpPost httppost = new HttpPost(link);
		try {
			final ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

			// One form field, named packagename, carries this app's package.
			nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			final HttpResponse response;
			try {
				response = httpclient.execute(httppost);


				final HttpEntity entity = response.getEntity();
				frontserverlink = EntityUtils.toString(entity);


			} catch (final Exception e) {
				e.toString();
				// frontserverlink may still hold the gift response, which must not fill the grid.
				return;
			}

			Log.i("Response : ", frontserverlink);

			// Expects an object with a data array whose items hold AppName, PkgName and AppIcon; a
			// missing key throws a JSONException and ends the loop.
			final JSONObject jsonResonse = new JSONObject(frontserverlink);

			final JSONArray data = jsonResonse.getJSONArray("data");

			for (int i = 0; i < data.length(); i++) {


				final JSONObject jobj = data.getJSONObject(i);


				final String item_name = jobj.getString("AppName");
				final String package_name = jobj.getString("PkgName");
				final String IconUrl = jobj.getString("AppIcon");


				// Recomputed for every entry; it is only used for the self-exclusion check below.
				App_pakage_name = getApplicationContext().getPackageName().trim();

				// Skips any entry that points back to this app, so the app never promotes itself.
				if (!package_name.equals(App_pakage_name)) {

					final AppExitItem.AllLinkData item = new AppExitItem.AllLinkData();
					item.setAppName(item_name);
					item.setPkgName(package_name);
					item.setAppIcon(IconUrl);

					// The static setLinkData is called with the growing list after every accepted
					// entry.
					front_page_link_first_arrary_data.add(item);
					AppExitItem.AllLinkData.setLinkData(front_page_link_first_arrary_data);
				}

			}
		} catch (final JSONException | IOException e) {

		}
	}

	/**
	 * Same request and parsing as getFrontLinkData, but for the gift endpoint, and it fills the
	 * gift first list.
	 */
	private void getGiftLinkData() {
		final DefaultHttpClient httpclient = new DefaultHttpClient();
		final HttpPost httppost = new HttpPost(gift_link);
		try {
			final ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

			nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			final HttpResponse response;
			try {
				response = httpclient.execute(httppost);


				final HttpEntity entity = response.getEntity();
				frontserverlink = EntityUtils.toString(entity);


			} catch (final Exception e) {
				e.toString();

			}

			// Logs and parses frontserverlink whether or not the request in the block above
			// succeeded.
			Log.i("Response : ", frontserverlink);

			final JSONObject jsonResonse = new JSONObject(frontserverlink);

			final JSONArray data = jsonResonse.getJSONArray("data");

			for (int i = 0; i < data.length(); i++) {


				final JSONObject jobj = data.getJSONObject(i);


				final String item_name = jobj.getString("AppName");
				final String package_name = jobj.getString("PkgName");
				final String IconUrl = jobj.getString("AppIcon");


				App_pakage_name = getApplicationContext().getPackageName().trim();

				if (!package_name.equals(App_pakage_name)) {

					final AppExitItem.AllLinkData item = new AppExitItem.AllLinkData();
					item.setAppName(item_name);
					item.setPkgName(package_name);
					item.setAppIcon(IconUrl);

					gift_link_first_arrary_data.add(item);
					AppExitItem.AllLinkData.setLinkData(gift_link_first_arrary_data);
				}


			}
		} catch (final JSONException | IOException e) {

		}
	}

	/**
	 * Replaces the default back action: it opens the exit screen and finishes this activity, so
	 * back from the exit screen does not return here.
	 */
	@Override
	public void onBackPressed() {

		Intent exitactivity = new Intent(getApplicationContext(), ExitActivity.class);
		startActivity(exitactivity);
		finish();
	}
}
