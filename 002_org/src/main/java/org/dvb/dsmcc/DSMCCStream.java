package org.dvb.dsmcc;

import cn.com.rolltech.cache.BDJAppCacheManager;
import cn.com.rolltech.util.Constants;
import cn.com.rolltech.util.LinkedList;
import cn.com.rolltech.util.StringHelper;

import java.io.FileInputStream;
import java.io.IOException;

import org.bluray.net.BDLocator;
import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;

/**
 * DSMCCStream
 *
 */
public class DSMCCStream {

    private LinkedList listenerList = new LinkedList();
    
    /**
     * Whole file contents, null until parseFile succeeds. The first four bytes feed
     * getStreamLocator, and single bits of byte 4 feed the is... checks.
     */
    protected byte[] data=null;
    protected DSMCCStream(){}
    
    /**
     * Creates a DSMCCStream object and loads the data for it from the provided filename
     * 
     * @param fileName
     *            File name and path of the file to be loaded into a stream
     * @throws IOException
     *             if the specified file does not exist
     * @throws IllegalObjectTypeException
     *             if the specified file is not a DSM-CC stream or streamEvent
     */
    public DSMCCStream(String fileName) throws IOException,
            IllegalObjectTypeException {
    	// Passes an empty file name, so fileName becomes the parent path of the two-argument
    	// constructor.
    	this(fileName, "");
    }

    /**
     * Creates a DSMCCStream object and loads the data for it from the provided filename
     * 
     * @param filePath
     *            File path of the file to be loaded into a stream
     * @param fileName
     *            File name of the file to be loaded into a stream
     * @throws IOException
     *             if the specified file does not exist
     * @throws IllegalObjectTypeException
     *             if the specified file is not a DSM-CC stream or streamEvent
     */
    public DSMCCStream(String filePath, String fileName) throws IOException,
            IllegalObjectTypeException {
    	DSMCCObject obj=new DSMCCObject(filePath,fileName);

        if (!obj.exists()) {
            throw new IOException("file not exist!");
        }
        if (!isDSMCCStreamObject(obj)) {
            throw new IllegalObjectTypeException("wrong object type!");
        }
        
        // A read failure after the checks fails the construction.
        parseFile(obj);
    }

    /**
     * Creates a DSMCCStream object and loads the data for it from the provided File
     * 
     * @param obj
     *            The dsmcc object instance
     * @throws NotLoadedException
     *             if the object does not exist
     * @throws IllegalObjectTypeException
     *             if the object is not a DSM-CC stream or streamEvent
     */
    public DSMCCStream(DSMCCObject obj) throws NotLoadedException,
            IllegalObjectTypeException {
        if (!obj.exists())
            throw new NotLoadedException(obj.toString() + "  have not be loaded!");
        if (!isDSMCCStreamObject(obj)) {
            throw new IllegalObjectTypeException("wrong object type!");
        }

        try {
        	parseFile(obj);
		} catch (IOException e) {
			throw new NotLoadedException(e.getMessage());
		}

    }
    
    synchronized void parseFile(DSMCCObject obj) throws IOException{
    	FileInputStream fis=new FileInputStream(obj);
    	try {
			// The array is sized by available() and filled by one read call.
			data=new byte[fis.available()];
			fis.read(data);
    	} finally {
    		fis.close();
    	}
    }
    
    

    /**
     * Returns the duration of the DSM-CC stream.
     * 
     * @return Duration of type long
     */
    public long getDuration() {

        return 0;
    }

    /**
     * 获取DSM-CC流的媒体定位器
     * 
     * @return <code>Locator</code> 定位器实例或null
     */
    public synchronized Locator getStreamLocator() {
    	if(data==null || data.length<4)
    		return null;
    	String phyAddress="";
    	for(int i=0;i<4;i++){
    		phyAddress+=data[i];
    	}
		try {
			return new BDLocator("bd://"+phyAddress);
		} catch (InvalidLocatorException e) {
			e.printStackTrace();
		}
		return null;
    }

    /**
     * 判断DSM-CC流是否为MPEG节目
     * 
     */
    public synchronized boolean isMPEGProgram() {
    	if(data==null || data.length<5)
    		return false;
    	// The flag bits are tested separately, so isMPEGProgram, isVideo, isAudio and isData can
    	// all be true together. Data shorter than five bytes has no flags.
    	if((data[4]&0x10)!=0)
    		return true;
    	return false;
    }

    /**
     * 判断是否为视频文件
     * 
     * @return true：视频文件
     */
    public synchronized boolean isVideo() {
    	if(data==null || data.length<5)
    		return false;
    	if((data[4]&0x40)!=0)
    		return true;
    	return false;
    }

    /**
     * 判断当前文件是否为音频文件
     * 
     */
    public synchronized boolean isAudio() {
    	if(data==null || data.length<5)
    		return false;
    	if((data[4]&0x80)!=0)
    		return true;
    	return false;

    }

    /**
     * 判断是否为数据文件
     * 
     * @return true：数据文件
     */
    public synchronized boolean isData() {
    	if(data==null || data.length<5)
    		return false;
    	if((data[4]&0x20)!=0)
    		return true;
    	return false;
    }

    /**
     * 返回NPT速率信息
     * @see MPEGDeliveryException
     */
    public NPTRate getNPTRate() throws MPEGDeliveryException {
        
        return null;
    }

    /**
     * 获取视频播放的绝对正常播放时间
     * @return 绝对播放时间
     * @see MPEGDeliveryException
     */
    public long getNPT() throws MPEGDeliveryException {

        return 0;
    }

    /**
     * 添加NPT监听事件，用于在NPT改变时做相应处理
     * @see NPTListener
     */
    public void addNPTListener(NPTListener listener) {

        if (listenerList != null) {
            listenerList.add(listener);
        }
    }

    /**
     * 删除已经注册的NPTListener
     * @see NPTListener
     */
    public void removeNPTListener(NPTListener listener) {

        if (listenerList != null) {
            for (int i = 0; i < listenerList.size(); i++) {
                if (listenerList.get(i).equals(listener)) {
                    listenerList.remove(i--);
                }

            }
        }
    }

    /**
     * 判断当前的DSMCCObject是否为DSM-CC Stream类型
     */
    static boolean isDSMCCStreamObject(DSMCCObject fp) {
        try {
            String url = fp.toURL().toString();

            String bdUrl = "bd://JAR:" + url.substring(("file:" + Constants.VitualPath).length());
            BDLocator jarLocator = new BDLocator(bdUrl);
            // Width 5 matches the five-character jar name that DSMCCObject reads from paths.
            String jarName = StringHelper.convertIntToPadString(jarLocator.getJarFileId(),5);
            int iObjectKind = BDJAppCacheManager.getInstance().getJarObjectKind(jarName, jarLocator.getPathSegments());
            // object kinds 1 and 2 are stream and stream event files
            if (iObjectKind == 1 || iObjectKind == 2) {
                return true;
            } else
                return false;
        } catch (Exception e) {
            // Any failure, including a path outside Constants.VitualPath, counts as not a stream.
            return false;
        }
    }

}
