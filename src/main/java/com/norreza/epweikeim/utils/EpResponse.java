/*
 * Generic server response envelope holding a status code, a message and a typed payload in data.
 */
package com.norreza.epweikeim.utils;

import java.io.Serializable;

public class EpResponse<T> implements Serializable {
	private static final long serialVersionUID = -6740620367034943689L; 
	
	public int status;
	public String msg;
	public T data;
}
