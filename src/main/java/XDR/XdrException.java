/*
 * Checked exception, optionally with a message, declared by Message2's length, load and save
 * methods.
 */
package XDR;

public final class XdrException extends Exception
{
	public XdrException() {}
	public XdrException(String msg) { super(msg); }
}
