/*
 * Abstract base for replies. It holds an InputStream, set by the constructor or by setStream,
 * which subclasses read through toStream. Every subclass must supply getResponseObject.
 */
package com.ibm.csi.notes.internal.response;

import com.ibm.csi.types.ServiceException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public abstract class Response {

	InputStream stream = null;
	
    public abstract Object getResponseObject() throws ServiceException;
	
	public Response() { }
	
	public Response(InputStream stream) {
		this.stream = stream;
	}
	
	public InputStream getStream() { 
		return stream;
	}
	
	public void setStream(InputStream stream) {
		this.stream = stream;
	}
		
	// Reads the whole stream as UTF-8, dropping line breaks; returns "" on a read error
	public String toString()
	{
		try
		{
			InputStreamReader streamReader = new InputStreamReader(getStream(), "UTF-8");
			BufferedReader bufferedReader = new BufferedReader(streamReader);
			String text = "", line = "";
			try
			{
				while ((line = bufferedReader.readLine()) != null)
				{
					text += line;
				}
				// Closing the reader also closes the underlying stream. After toString the stream
				// is therefore consumed, and a subclass parse through toStream finds no data left.
				bufferedReader.close();
				streamReader.close();
			}
			catch (IOException e)
			{
				text = "";
			}
	
			return text;
		}
		catch (UnsupportedEncodingException e)
		{
			// If UTF-8 were reported as unsupported the result is null, unlike a read error, which
			// yields an empty string.
			return null;
		}
	}
	
	public InputStream toStream()
	{
		// Returns the held stream itself, so whichever reader consumes it first leaves nothing for
		// later readers.
		return getStream();
	}
}
