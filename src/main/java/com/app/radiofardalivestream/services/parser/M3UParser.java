/*
 * Reads an M3U playlist line by line and returns every tail that starts at "http", followed by the
 * connection's own URL. The String overload opens a Firebase Performance instrumented connection
 * and passes it to the URLConnection overload. If opening fails, it returns a one-item list
 * holding the given string instead.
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

public class M3UParser {
	public LinkedList<String> getRawUrl(String url){
		LinkedList<String> linkedList  = new LinkedList<>();

		try {
			URLConnection urlConnection = getConnection(url);
			return getRawUrl(urlConnection);
		}catch(IOException e) {
			/* FAIL */
			linkedList.add(url);
			return linkedList;
		}
	}

	public LinkedList<String> getRawUrl(URLConnection urlConnection) {

		LinkedList<String> linkedList = new LinkedList<>();

		try {
            BufferedReader mReader = new BufferedReader(
		            new InputStreamReader(
		            urlConnection.getInputStream()));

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
		// Reached after any caught IOException, so the list ends with the playlist's URL even when
		// nothing was parsed.
		linkedList.add(urlConnection.getURL().toString());
		return linkedList;
	}

	/**
	 * Example: "File1=http..." returns the text from its first "http". "#EXTM3U" has no "http",
	 * gives "" and is dropped.
	 */
	private String parseLine(String line){
		if(line==null)
			{ return null; }
		line=line.trim();
		if(line.indexOf("http") >=0)
			{ return line.substring(line.indexOf("http")); }
		else
			{ return ""; }
	}

    private URLConnection getConnection(String url) throws IOException {
	    return (URLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
    }
}
