/*
 * Reads an ASX playlist from a connection wrapped by Firebase Performance and returns the href
 * values of its ref lines in file order. The String overload opens the connection and passes it to
 * the URLConnection overload, which keeps every non-empty parseLine result.
 */
package com.app.radiofardalivestream.services.parser;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

public class ASXParser {

	/**
	 * Returns null if opening the connection fails.
	 */
	public LinkedList<String> getRawUrl(String url){

		try {
			URLConnection urlConnection = getConnection(url);
			return getRawUrl(urlConnection);
		}catch(IOException e) {
			/* FAIL */
			return null;
		}
	}

	/**
	 * On a read error the loop stops, but entries found so far are kept.
	 */
	public LinkedList<String> getRawUrl(URLConnection urlConnection) {
		LinkedList<String> linkedList  = new LinkedList<>();

		try {
            BufferedReader mReader = new BufferedReader(
		            new InputStreamReader(urlConnection.getInputStream()));

			String mlineBuffer;
			try {
				while (((mlineBuffer = mReader.readLine()) != null)) {
					mlineBuffer = parseLine(mlineBuffer);
					if (mlineBuffer != null && !mlineBuffer.equals(""))
						{ linkedList.add(mlineBuffer); }
				}
			} catch (IOException e) {
				/* FAIL */
			}
			mReader.close();
        } catch (MalformedURLException e) {
		} catch (IOException e) {
		}

		return linkedList;
	}

	/**
	 * Example: the line <ref href="stream" /> loses its prefix and "/>", trims to stream", ends in
	 * a quote and returns stream. Any other line gives "", and the caller drops it.
	 */
	private String parseLine(String line){
		if(line==null)
			{ return null; }
		line = line.trim();

		if (line.startsWith("<ref href=\"")) {
			line = line.replace("<ref href=\"", "");
			line = line.replace("/>", "");
			line = line.trim();

			if (line.endsWith("\""))
				{ return line.replace("\"", ""); }
			else
				{return "";}
		}
		else
			{return "";}
	}

    private URLConnection getConnection(String url) throws IOException {
	    return (URLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
    }
}
