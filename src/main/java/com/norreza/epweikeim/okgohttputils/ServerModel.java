/*
 * A Serializable data holder whose public fields, including a nested Author, are set and read
 * directly; toString joins them into one line.
 */
package com.norreza.epweikeim.okgohttputils;

import java.io.Serializable;

public class ServerModel implements Serializable {

	/**
	 * Fixed so that stored instances stay readable while the field layout remains compatible.
	 */
	private static final long serialVersionUID = -828322761336296999L;
	public String method;
	public String ip;
	public String url;
	public String des;
	
	public String upload;
	public Author author;

	@Override
	public String toString() {
		return "ServerModel{" +
				"method='" + method +
				ip +
				"', url='" + url + '\'' +
				", des='" + des + '\'' +
				", upload='" + upload + '\'' +
				", author=" + author +
				'}';
	}
	/**
	 * An inner, non-static class, so each Author holds a reference to an enclosing ServerModel.
	 * Serializing an Author also serializes that outer object.
	 */
	public class Author implements Serializable{

		private static final long serialVersionUID = 2701611773813762723L;
		public String name;
		public String fullname;
		public String github;
		public String address;
		public String qq;
		public String email;
		public String des;

		@Override
		public String toString() {
			return "Author{" +
					"name='" + name + '\'' +
					", fullname='" + fullname + '\'' +
					", github='" + github + '\'' +
					", address='" + address +
					qq + '\'' +
					", email='" + email + '\'' +
					", des='" + des + '\'' +
					'}';
		}
	}
}
