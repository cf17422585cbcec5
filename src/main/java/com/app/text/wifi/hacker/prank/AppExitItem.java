/*
 * Holds the entries shown on the exit screen as AllLinkData objects, each with a name, package,
 * icon string and description, and keeps two static lists that any code in the process can read or
 * replace. ExitActivity builds the entries from a server feed and publishes its list through
 * setAllLinkData.
 */
package com.app.text.wifi.hacker.prank;

import java.util.ArrayList;

public class AppExitItem {

	public static class AllLinkData {
   		
		String AppDescrption = "";
		
		/**
		 * Static, so both lists are shared by every caller in the process; the setters below swap
		 * the list reference rather than adding to it.
		 */
		public static ArrayList<AllLinkData> front_link_data = new ArrayList<AllLinkData>();
		public static ArrayList<AllLinkData> Exit_link_data = new ArrayList<AllLinkData>();

		 
		public static ArrayList<AllLinkData> getLinkData()
		{
			return front_link_data;
		}
		public static ArrayList<AllLinkData> getAllLinkData()
		{
			return Exit_link_data;
		}
		 
		/**
		 * Replaces the list wholesale, so later changes made through the caller's list are seen by
		 * getLinkData too.
		 */
		public static void setLinkData(ArrayList<com.app.text.wifi.hacker.prank.AppExitItem.AllLinkData> front_link_data2) {
			front_link_data =front_link_data2;
		}
		
		public static void setAllLinkData(ArrayList<com.app.text.wifi.hacker.prank.AppExitItem.AllLinkData> all_link_data2) {
			Exit_link_data =all_link_data2;
		}

	String AppName= "";
	String PkgName= "";
	String AppIcon="";

  
	public String getAppDescreption() {
		return AppDescrption;
	}
	public String getAppIcon() {
		return AppIcon;
	}
	public String getAppName() {
		return AppName;
	}
	public String getPkgName() {
		return PkgName;
	}

	public void setAppDescreption(String str) {
		this.AppDescrption = str;
	}
	public void setAppIcon(String str) {
		this.AppIcon = str;

	}
	public void setAppName(String str) {
		this.AppName = str;
	}
	public void setPkgName(String str) {
		this.PkgName = str;
	}
}
}
