/*
 * Dispatcher failure that can carry a nested cause in the public ex field. It extends Throwable
 * directly, so a catch of Exception does not catch it. When a cause is set, printing a stack trace
 * prints this class name and message, then the cause's trace instead of this exception's own.
 */
package com.ibm.csi.notes.internal.dispatcher;

import java.io.PrintStream;
import java.io.PrintWriter;

public class DispatcherException extends Throwable {

	public Throwable ex = null;

	public DispatcherException() {
		super();
	}

	public DispatcherException(String s) {
		super(s);
	}

	public DispatcherException(String s, Throwable ex_) {
		super(s);
		ex = ex_;
	}

	// override Throwable functions to enable printStackTrace to reflect embedded
	// exception

	public void printStackTrace() {
		printStackTrace(System.err);
	}

	public void printStackTrace(PrintStream ps) {
		// Locking the stream keeps the header line and the cause's trace together for other
		// writers that synchronize on the same stream.
		synchronized (ps) {
			if (ex != null) {
				ps.println(this.getClass().toString() + ": " + getMessage());
				ex.printStackTrace(ps);
			} else {
				super.printStackTrace(ps);
			}
		}
	}

	public void printStackTrace(PrintWriter pw) {
		synchronized (pw) {
			if (ex != null) {
				pw.println(this.getClass().toString() + ": " + getMessage());
				ex.printStackTrace(pw);
			} else {
				super.printStackTrace(pw);
			}
		}
	}

}
