/*
 * Exception that carries an IabResult. Every constructor leads into the result-and-cause one,
 * which passes the result's message to Exception and keeps the result for getResult.
 */
package com.obvora.drdriving.util;

public class IabException extends Exception {
	private static final long serialVersionUID = 1L;
	IabResult mResult;
	
	public IabException(IabResult r) {
		this(r, null);
	}
	
	public IabException(int response, String message) {
		this(new IabResult(response, message));
	}
	
	public IabException(IabResult r, Exception cause) {
		super(r.getMessage(), cause);
		mResult = r;
	}
	
	public IabException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}
	
	public IabResult getResult() { return mResult; }
}
