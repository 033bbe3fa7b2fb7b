/*
 * Runs one HTTP GET or POST on its own thread, retrying until a response is captured or the
 * attempt limit is reached, then publishes a final state that callers poll. begin starts the
 * thread, and run calls getViaHttpConnection in a loop; that method fills result. getHttpSte and
 * getResult read the volatile fields from other threads. The header, attempt limit and flags must
 * be set before begin to take effect. close raises the attempt counter to the limit and closes the
 * current connection.
 */
package com.norlavex.lib.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpCon extends Thread{
	
	

     public static final String DEFAULT_FAIL_KEY = "onenterforward";
	public static final byte MODE_CMWAP =0; //CMWAP的接入点
	public static final byte MODE_CMNET =1; //CMNET的接入点
	public static final byte MODE_NO = -1;
	public static final byte STATE_RUNNING = 0;
	public static final byte STATE_SUCESS = 1;
	public static final byte STATE_FAIL = 2;
	/**
	 * Counts attempts made so far; run compares it with totaltime before each try.
	 */
	public volatile byte times; 
	private String propetyName;
	private String propetyValue;
	private volatile byte state = STATE_RUNNING;
	private volatile byte [] result = null; //这是返回的数组，
	private byte [] contents = null; //这是要POST的内容，为null时为GET方式
	private String  url = null; //URL为要执行的URL
	private byte mode = MODE_CMNET; //接入点 CMNET or CMWAP
	private String failKey = DEFAULT_FAIL_KEY;
	private HttpConnection c = null;
	private boolean chackWml = true;
	private final String SCE900 = "900 Success";
	/**
	 * With the default of 2, a first attempt that throws leaves times at 1, so run tries once more
	 * and then stops.
	 */
	private byte totaltime = 2;

	public HttpCon(String URL, byte [] cont, byte wapOrNet, String failKey) {
		state = STATE_RUNNING;
		this.url = URL;
		this.mode = wapOrNet;
		this.contents = cont;
		this.failKey = failKey;
	}
	
	public HttpCon(String URL) {
		this(URL, null,MODE_CMNET,DEFAULT_FAIL_KEY);
	}

	public HttpCon(String URL, byte [] cont, byte wapOrNet) {
		this(URL,cont,wapOrNet,DEFAULT_FAIL_KEY);		
	}
	
	/**
	 * 返回该类运行的状况
	 * @return  状况有 STATE_RUNNING,STATE_SUCESS,STATE_FAIL
	 */
	public byte getHttpSte(){
		return state;
	}
	
	/**
	 * 返回该类运行的结果
	 * @return result
	 */
	public byte[] getResult() {
		return result;
	}

	public void setChackWml(boolean chack){
		chackWml=chack;
	}
	
	public void setPropety(String proName,String proContent){
		this.propetyName=proName;
		this.propetyValue=proContent;
	}
	
	public void  begin()
	{
		this.start();
	}
	
	public void setTotalTime(byte totaltimes)
	{
		totaltime = totaltimes;
	}

	/**
	 * 执行GET或POST方式
	 */
	public void run( ) {
		// 最多连接totaltime次
		while (times<totaltime  && result==null){
			try{
				times++ ;
				getViaHttpConnection(url);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// state changes only after the loop ends, so a poller sees STATE_RUNNING until every
		// attempt is done; a redirect result also counts as success.
		if (result==null)
		{
			state = STATE_FAIL;
		}
		else
		{
			state = STATE_SUCESS;
		}
	}
	
	

	/**
	 * 用Http方式连接到url并读取返回内容
	 * @param url String
	 */
	void getViaHttpConnection(String url) throws IOException  {
		 InputStream is = null;
		 
		 try {
			 	// Kept in a field so close can shut this connection from another thread while a
			 	// request is in progress.
			 	c = (HttpConnection)Connector.open(url);
			 
			 	if(propetyName != null)
			 	{
			 		c.setRequestProperty(propetyName,propetyValue);
			 	}
		        if (contents != null) {
		        	c.setRequestMethod(HttpConnection.POST);		        	

		            OutputStream os = c.openOutputStream();
		            os.write(contents);
		            os.close();
		        }
		    	int rc = c.getResponseCode();
		    	if (rc == HttpConnection.HTTP_OK) { 
		    	    is = c.openInputStream();
		    	    byte [] tmpb;
		    	    int ch;
		    	    int len = c.getLength();
		    	    
		    	    // 长度未知时len为-1，读到流结束为止
		    	    if(len==-1){
		    	    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    	    	while ((ch = is.read()) != -1){
		    	    		baos.write(ch);
		    	    	}
		    	    	tmpb = baos.toByteArray();
		    	    	baos.close();		    	    	
		    	    }
		    	    else{
		    	    	// Known length: a stream that ends early throws, which leaves result null
		    	    	// so run retries.
		    	    	tmpb = new byte[len];
		    	    	for(int i = 0 ; i < len; i++){
		    	    		ch = is.read();
		    	    		if (ch == -1) throw new IOException("stream ended before content length");
		    	    		tmpb[i] = (byte)(ch);
		    	    	}	    
		    	    }
		    	    // result is assigned only after the whole body is read, so getResult never
		    	    // returns a partly filled array.
		    	    result = tmpb;
		    	}else if (rc==HttpConnection.HTTP_MOVED_TEMP){
		    		// For a 302, result holds the Location value's bytes, or "Error" if it is
		    		// missing or blank. Any other status leaves result null, and that attempt
		    		// counts as failed.
		    		String urlJump = c.getHeaderField("Location");
		    		if(urlJump !=null && urlJump.trim().length()>0)
		    			result = urlJump.getBytes();
		    		else
		    			result = "Error".getBytes();
		    	}
		}
		finally {
			if (is != null)
			{
				is.close();
			}
			
			if (c != null)
			{
				c.close();
			}
				
		}
	}
	
	public void close(){
	    try{
	        // Setting times first stops run from starting another attempt. If called before any
	        // connection exists, c is null and the exception is caught and printed.
	        this.times = totaltime;
	    	c.close();
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
}
