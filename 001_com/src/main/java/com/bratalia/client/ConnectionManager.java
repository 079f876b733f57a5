/*
 * Creates an HTTP connection object pointing at the root URL of a given host and port.
 */
package com.bratalia.client;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionManager {
	
	public static HttpURLConnection getConnection(String host, int port) throws IOException{
		HttpURLConnection con = null;
		String strUrl = "http://"+host+":"+port;  
	    URL url = new URL(strUrl); 
	    // No network traffic happens here; the caller connects when it reads, writes or calls
	    // connect.
	    con = (HttpURLConnection)url.openConnection();
	    return con;
	}

}
