/*
 * Lets a message report its ID, name and encoded length, load itself from bytes or a stream, save
 * itself to either, and toggle a sub-message flag.
 */
package XDR;

public interface Message2
{
	public int GetID();
	public int GetLength() throws XdrException;
	public String GetName();
	public boolean GetSubMessageFlag();
	public int Load(byte[] buffer, int offset) throws XdrException, java.io.UnsupportedEncodingException;
	public void Load(java.io.InputStream istream) throws XdrException, java.io.IOException;
	public void Save(java.io.OutputStream ostream) throws XdrException, java.io.IOException;
	public byte[] Save() throws XdrException;
	public void SetSubMessageFlag(boolean sub);
}
