/*
 * Wraps one list of fightbean, which stays null until setList stores a reference.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

public class FightList {
	
	private ArrayList<fightbean> list;

	public ArrayList<fightbean> getList() {
		return list;
	}

	public void setList(ArrayList<fightbean> list) {
		this.list = list;
	}

}
