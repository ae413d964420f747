package com.renvadex.bean;

public class MaintainItemVO {
	private String id = "";      //保养项目ID
	private String name = "";    //保养项目名称
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
