/*
 * Binds a list of DataPack scan results to the rows of a list view, showing the network name, the
 * first bracketed security tag and a signal icon chosen from the level. The list passed to the
 * constructor is used directly, so changes to it show up on the next redraw.
 */
package com.app.text.wifi.hacker.prank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter{

	Context ctx;
	ArrayList<DataPack> dataList;

	CustomAdapter(Context ctx, ArrayList<DataPack> dataList){

		this.ctx = ctx;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Rows are inflated only when the list view has no recycled row to hand back.
		if(convertView == null){
			
			LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item, null);

		}
		 // The font is loaded from assets on every getView call, recycled row or not.
		 Typeface font = Typeface.createFromAsset(ctx.getAssets(), "ufonts.com_century-gothic.ttf");   
		 TextView txtNetworkName = (TextView)convertView.findViewById(R.id.txtViewNetworkName);
		 TextView txtSecurity = (TextView)convertView.findViewById(R.id.txtViewBSSID);
		 txtNetworkName.setTypeface(font);
		 txtSecurity.setTypeface(font);
		ImageView iv = (ImageView)convertView.findViewById(R.id.imgViewState);
		
		DataPack pack = dataList.get(position);
		
		txtNetworkName.setText(pack.getNetwork());
		txtNetworkName.setTextColor(Color.BLACK);
		// Keeps the text up to and including the first "]"; for example "[WPA2-PSK-CCMP][ESS]"
		// becomes "[WPA2-PSK-CCMP]". With no "]" present, indexOf gives -1, so the result is
		// substring(0, 0), an empty string.
		txtSecurity.setText(pack.getSecurity().substring(0, pack.getSecurity().indexOf("]")+1));
		txtSecurity.setTextColor(Color.BLACK);
		int signal_level = pack.getLevel(); 
    	// The ranges share their end points and the first match wins, so 20 picks wifi and 40
    	// picks wifi2; negative levels and levels above 80 fall through to wifi1.
    	if((signal_level>=0) && (signal_level<=20)){
    		iv.setBackgroundResource(R.drawable.wifi);
    	}
    	else if(( 20 <= signal_level) && (signal_level <= 40)){
    		iv.setBackgroundResource(R.drawable.wifi2);
    	}
    	else if(( 40 <= signal_level) && (signal_level <= 60)){
    		iv.setBackgroundResource(R.drawable.wifi4);
    	}
    	else if(( 60 <= signal_level) && (signal_level <= 80)){
    		iv.setBackgroundResource(R.drawable.wifi3);
    	}
    	else {
    		iv.setBackgroundResource(R.drawable.wifi1);
    	}
		
		return convertView;
	}
}
