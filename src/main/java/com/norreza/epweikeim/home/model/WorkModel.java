/*
 * Serializable bean for one works entry: ids, a name, a picture string and path, a link and a
 * picture count, each with a plain getter and setter and no checks. PersonalData keeps a list of
 * these in worksPicEntities.
 */
package com.norreza.epweikeim.home.model;

import java.io.Serializable;

public class WorkModel implements Serializable{

	private int uid;
	private String worksNmae;
	private String worksPic;
	private String worksPicPath;

	private String link;
	/**
	 * Set on its own through setPicCount, not derived from worksPic.
	 */
	private int picCount;
	private int worksId;

	
	public String getLink() {
		return link;
	}

	public int getPicCount() {
		return picCount;
	}

	public int getUid() {
		return uid;
	}

	public int getWorksId() {
		return worksId;
	}

	public String getWorksNmae() {
		return worksNmae;
	}

	public String getWorksPic() {
		return worksPic;
	}


	public String getWorksPicPath() {
		return worksPicPath;
	}

	public void setLink(String link) {
		this.link = link;
	}

	
	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setWorksId(int worksId) {
		this.worksId = worksId;
	}

	public void setWorksNmae(String worksNmae) {
		this.worksNmae = worksNmae;
	}

	public void setWorksPic(String worksPic) {
		this.worksPic = worksPic;
	}

	

	public void setWorksPicPath(String worksPicPath) {
		this.worksPicPath = worksPicPath;
	}
	
	
	
}
