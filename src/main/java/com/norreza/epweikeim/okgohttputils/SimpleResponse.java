/*
 * Keeps only the status and message of a reply whose payload is ignored, and copies them into a
 * new EpResponse so callers get the same type as for full replies.
 */
package com.norreza.epweikeim.okgohttputils;

import com.norreza.epweikeim.utils.EpResponse;

import java.io.Serializable;

public class SimpleResponse implements Serializable{

	private static final long serialVersionUID = -1477609349345966116L;
	public int status;
    public String msg;
    
    public EpResponse toEpResponse() {
    	EpResponse loginResponse = new EpResponse();
        loginResponse.status = status;
        loginResponse.msg = msg;
        return loginResponse;
    }
}
