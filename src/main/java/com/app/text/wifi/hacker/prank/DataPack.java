/*
 * A plain holder whose getters and setters read and write the three package-visible fields
 * directly, with no checks. A null is stored as given, and level takes any int.
 */
package com.app.text.wifi.hacker.prank;

/**
 * Holds one network of a Wi-Fi scan: WifiList fills it, CustomAdapter shows it.
 */
public class DataPack {

	String network = "";
	String security = "";
	int level;

	public String getNetwork() {
		return network;
	}
	public String getSecurity() {
		return security;
	}
	public int getLevel() {
		return level;
	}

	public void setNetwork(String str) {
		this.network = str;
	}
	public void setSecurity(String str) {
		this.security = str;
	}
	public void setLevel(int level) {
		this.level = level;
	}
}
