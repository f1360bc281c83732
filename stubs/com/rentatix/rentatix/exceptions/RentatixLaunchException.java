// Stand-in for the Rentatix AR library's launch exception: the library itself can't be had here.
package com.rentatix.rentatix.exceptions;

public class RentatixLaunchException extends Exception {

	private static final long serialVersionUID = 1L;

	public RentatixLaunchException(String message) {
		super(message);
	}
}
