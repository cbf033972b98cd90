/*
 * Wraps the list of TimeLimitbean slots; it starts empty rather than null, and the setter replaces
 * it outright.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

public class TimiLimitList {
	/**
	 * Package-private, so classes in this package can read or replace it without the accessors.
	 */
	ArrayList<TimeLimitbean> spike_list =new ArrayList<TimeLimitbean>();

	public ArrayList<TimeLimitbean> getSpike_list() {
		return spike_list;
	}

	public void setSpike_list(ArrayList<TimeLimitbean> spike_list) {
		this.spike_list = spike_list;
	}
	
	
}
