/*
 * Writes test-harness log lines and result lines to two text files in a persistent directory,
 * built from the "dvb.persistent.root" system property plus the organisation id. The public log,
 * prompt and terminate methods format one line each. They pass it to outputLogString or
 * outputResultString, which echo it through Debug and append it to the file inside a privileged
 * block. The static initializer seeds the log size counter from the existing log file, and the log
 * file is deleted once that counter passes 200000. setFlag makes the next getPersistentRoot call
 * rebuild the directory path.
 */
package org.dvb.test;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.util.PlatformProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class DVBTest {

	/**
	 * Result codes passed to terminate and written after '#'; for example terminate("key", FAIL)
	 * appends "key#-1".
	 */
	public static final int  UNTESTED=-5;
	public static final int  UNRESOLVED=-4;
	public static final int  HUMAN_INTERVENTION=-3;
    public static final int  OPTION_UNSUPPORTED=-2;
    public static final int  FAIL=-1;
    public static final int  PASS=0;
    
    private static final String LOGFILE = "DVBTestLog.txt";
    private static final String RESULTFILE = "DVBTestOutput.txt";
    
    private static String root = null;	
	private static boolean rootChanged = false;
	/**
	 * Running size estimate for the log file: bytes found at class load plus the characters of
	 * each message appended since.
	 */
	private static long DVBlogfile_length =0l;
	
	static{		
		// Calling getPersistentRoot here creates the persistent and organisation directories as
		// soon as the class loads.
		File logfile = new File((new StringBuffer()).append(getPersistentRoot()).append(File.separator).append(LOGFILE).toString());
		if(logfile.exists()){
			try {
				FileInputStream in = new FileInputStream(logfile);
				// available() on a freshly opened stream is taken as the length of the existing
				// file.
				DVBlogfile_length = in.available();
				in.close();
			} catch (FileNotFoundException e) {
				
			} catch (IOException e) {
			}
			Debug.debug((new StringBuffer()).append("the exist DVBTestLog.txt file is :").append(DVBlogfile_length).toString());
		}
		logfile = null;
	}
	
	private DVBTest(){
	}
	
	/**
	 * The next getPersistentRoot call re-reads the system property and rebuilds root.
	 */
	protected synchronized static void setFlag(){
			rootChanged = true;
	}
	
	private synchronized static void outputLogString(final String msg) {
		Debug.debug((new StringBuffer()).append("--BD Content--").append(msg).toString());
		 AccessController.doPrivileged(new PrivilegedAction(){
			public Object run() {
				PrintStream out = null;
				try{
					// Checked before each append, so the message that crosses the limit is still
					// written and the next one starts a new file.
					if(DVBlogfile_length>200000){
						File oldlogfile = new File((new StringBuffer()).append(getPersistentRoot()).append(File.separator).append(LOGFILE).toString());
						oldlogfile.delete();
						Debug.debug("delete the log file because of the size become big");
						DVBlogfile_length = 0;
					}
					// Opened in append mode and closed after every message, so each call costs one
					// open and one close.
					out = new PrintStream(new FileOutputStream((new StringBuffer()).append(getPersistentRoot()).append(File.separator).append(LOGFILE).toString(), true));
					out.print(msg);
					// A null message is printed as "null" but does not increase the counter.
					if( msg!=null)
					DVBlogfile_length += msg.length();
				}catch(IOException e){
					 Debug.debug("outputLogString", e);
				}finally{
					if(out!=null)
					out.close();
				}
				
				return null;
			}		
		});
	}
	
	private synchronized static void outputResultString(final String msg) {
		Debug.debug((new StringBuffer()).append("--BD Content--").append(msg).toString());
		 AccessController.doPrivileged(new PrivilegedAction(){
			public Object run() {
				PrintStream out = null;
				try{
					// The result file has no size limit and is only ever appended to.
					out = new PrintStream(new FileOutputStream((new StringBuffer()).append(getPersistentRoot()).append(File.separator).append(RESULTFILE).toString(), true));
					out.print(msg);
				}catch(IOException e){
					Debug.debug("outputResultString:",e);
				}finally{
					if(out!=null)
					out.close();
				}
				return null;
			}		
		});
	}


	private static String getPersistentRoot(){
		// root is cached; it is rebuilt only on first use or after setFlag.
		if(root==null||rootChanged){
			rootChanged=false;
			
			root = System.getProperty("dvb.persistent.root");
			File rootFile = new File(root);
			// Creates each slash-separated prefix in turn; for "x/y/z" it makes "x", then "x/y",
			// then stops at the last slash and creates "x/y/z".
			if(!rootFile.exists()){
				int pos1 = root.indexOf("/");
				String tmproot = root.substring(0, pos1);
				
				while(pos1<root.length()){
					File f1 = new File(tmproot);
					if(!f1.exists()){
						new File(tmproot).mkdirs();
					}
					if(pos1==root.lastIndexOf("/")){
						new File(root).mkdirs();
						break;
					}
					pos1 = root.indexOf("/",(pos1+1));
					tmproot=root.substring(0, pos1);
				}	

			}			
			// The cached root includes the organisation subfolder, so later callers append file
			// names straight to it.
			root += (File.separatorChar + getOrgId());
			
			File orgFolder = new File(root);
			if(!orgFolder.isDirectory()){
				orgFolder.mkdirs();
			}
		}
		return root;
	}

	private static String getOrgId(){
		return PlatformProperties.getInstance().getProperties("bluray.org.id");
	}
	
	
	public synchronized static void log(String sAPI, String sComment) throws IOException {
		outputLogString((new StringBuffer()).append(sAPI).append(" : ").append(sComment).append("\n").toString());
    }
	
	public synchronized static void log(String sAPI, int number) throws IOException {
		outputLogString((new StringBuffer()).append(sAPI).append(" : Number ").append(number).append("\n").toString());
    }
	
	public synchronized static void terminate(String sResultKey, int result) throws IOException{
		// Only result keys containing this id wait 2000 ms before the result line is written.
		if(sResultKey.indexOf("BDJ-org.dvb.dsmcc.ServiceDomain-20")!=-1){
			try {
				Debug.debug("DVBTest BDJ-org.dvb.dsmcc.ServiceDomain-20 output file");
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Debug.debug("terminate",e);
			}
		}
		outputResultString((new StringBuffer()).append(sResultKey).append("#").append(result).append("\n").toString());
	}
	
	public synchronized static void prompt(String sAPI, int type, String sComment) throws IOException{
		outputLogString((new StringBuffer()).append(sAPI).append(" : controlCode ").append(type).append(" ---").append(sComment).append("\n").toString());
	}

}
