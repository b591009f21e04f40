package org.dvb.dsmcc;

import cn.com.rolltech.bdj.event.MediaEventDispatcher;
import cn.com.rolltech.cache.BDJAppCacheManager;
import cn.com.rolltech.util.Constants;
import cn.com.rolltech.util.LinkedList;
import cn.com.rolltech.util.StringHelper;

import java.io.FileInputStream;
import java.io.IOException;

import org.bluray.net.BDLocator;

/**
 * Stream event object whose trigger list is read from a file in a mounted JAR. Each listed event
 * fires when a given playlist mark is reached.
 */
public class DSMCCStreamEvent extends DSMCCStream
{

 private TriggerEvenInfo[] eventList;
 private String[] eventNameList;
 private LinkedList dispatcherList;

 
/**
 * The constructor takes a filename representing event definitions.
 * @param path pathname as used in DataContentAPI File class.
 * @exception IOException if the filename cannot be resolved.
 * @exception IllegalObjectTypeException if the target
 * file is not a stream event object.
 */
 public  DSMCCStreamEvent(String path) throws IOException, IllegalObjectTypeException
 {
     
     // An empty source means the path is taken as it stands.
     this(path,"");   
     
 }

 /**
 * The constructor takes a filename representing event definitions.
 * @param path pathname as used in DataContentAPI File class.
 * @param source base directory as used in DataContentAPI File class.
 * @exception IOException if the filename cannot be resolved.
 * @exception IllegalObjectTypeException if the target
 * file is not a stream event object.
 */
 public DSMCCStreamEvent(String path, String source) throws IOException, IllegalObjectTypeException  
 {
	 DSMCCObject dObject= new DSMCCObject(path, source);
	   if(!dObject.exists())
		 throw new IOException("file not exist!");
	   if(!isDSMCCStreamEventObject(dObject))
		   throw new IllegalObjectTypeException("wrong object type!");
	   // A read failure fails the construction.
	   parseFile(dObject);
	   
	   if(this.data != null)getEventInfo();
	   
	   // Created after parsing, so subscribe and unsubscribe work even when no events were found.
	   dispatcherList = new LinkedList();
	} 
	 
 /**
 * The constructor takes a File instance.
 * @param file File containing stream event descriptions.
 */
 public DSMCCStreamEvent(DSMCCObject file) throws NotLoadedException, IllegalObjectTypeException {

	 if(!file.exists())
		 throw new NotLoadedException("file not exist!");
	 if(!isDSMCCStreamEventObject(file))
		   throw new IllegalObjectTypeException("wrong object type!");
	   try {
	      parseFile(file);
	   }
	   catch (IOException e) {
	         throw new NotLoadedException(e.getMessage());
	   }
	   
	   if(this.data != null)getEventInfo();
	   
	   dispatcherList = new LinkedList();
	   
} 
 
 void parseFile(DSMCCObject file) throws IOException
 {
    try (FileInputStream fIn= new FileInputStream( file)) {
       this.data= new byte[ fIn.available()];
       fIn.read( this. data);
    }
 } //parseFile
 
 /**
  * Written as pos <= length - n rather than pos + n <= length, so a large n cannot overflow.
  */
 private boolean available(int pos, int n){
	return pos >= 0 && n >= 0 && pos <= data.length - n;
 }

 /**
  * Parses the event table. Any truncated record or non-numeric playlist id returns early with
  * eventList left null, so the whole table is dropped, not just the bad entry.
  */
 private void getEventInfo(){
	// The event count is a big-endian 16-bit value at offset 6.
	int pos = 6;
	if (!available(pos, 2)) return;
	int count = data[pos++] & 0xFF;
	count = count << 8;
	count |= data[pos++] & 0xFF;
	TriggerEvenInfo[] list = new TriggerEvenInfo[count];
	for (int i = 0; i < count; i++){
		list[i] = new TriggerEvenInfo();
		if (!available(pos, 1)) return;
		int nameLength = data[pos++] & 0xFF;
		if (!available(pos, nameLength)) return;
		char[] chs = new char[nameLength];
		for (int j = 0; j < nameLength; j++){
			chs[j] = (char)data[pos++];
		}
		list[i].EventName = new String(chs);
		// Each name is padded so the next field starts at an even offset.
		if (pos%2 != 0){
			pos++;
		}
		// The 4 bytes are 2 for the event id and 2 for the mark count.
		if (!available(pos, 4)) return;
		list[i].eventId = data[pos++] & 0xFF;
		list[i].eventId = list[i].eventId << 8;
		list[i].eventId |= (data[pos++]&0xFC);
		// The id is the top 14 bits of the 16-bit field. For example, bytes 0x01 0x04 give 0x0104
		// >> 2 = 65.
		list[i].eventId = list[i].eventId >>2;
		int markCount = data[pos++] & 0xFF;
		markCount = markCount << 8;
		markCount |= data[pos++] & 0xFF;
		list[i].markInfoList = new markInfo[markCount];
		for (int k = 0; k < markCount; k++){
			list[i].markInfoList[k] = new markInfo();
			// A mark record has 10 fixed bytes: 5 playlist digits, 1 skipped byte, 2 mark id
			// bytes, 1 length byte and 1 skipped byte.
			if (!available(pos, 10)) return;
			chs = new char[5];
			for (int m = 0; m < 5; m++){
				chs[m] = (char)data[pos++];
			}
			try {
				// The playlist id is 5 ASCII decimal digits, so "00012" gives 12.
				list[i].markInfoList[k].playlistId = Integer.valueOf(new String(chs)).intValue();
			} catch (NumberFormatException e) {
				return;
			}
			pos++;
			list[i].markInfoList[k].markId = data[pos++] & 0xFF;
			list[i].markInfoList[k].markId = list[i].markInfoList[k].markId << 8;
			list[i].markInfoList[k].markId |= data[pos++] & 0xFF;
			int dataLength = data[pos++] & 0xFF;
			pos++;
			if (!available(pos, dataLength)) return;
			list[i].markInfoList[k].data = new byte[dataLength];
			for (int m = 0; m < dataLength; m++){
				list[i].markInfoList[k].data[m] = data[pos++];
			}
			// The mark payload is padded to an even offset, like the name.
			if (pos%2 != 0){
				pos++;
			}
		}
	}
	// The table is only published once every record has parsed.
	eventList = list;
 }

 /**
 * This method register a listener to receive events.
 * @param eventName string representing the event name
 * to subscribe to.
 * @param sel StreamEventListener, which listens to
 * this event.
 * @return the event Id.
 * @exception UnknownEventException if the event is not
 * described in the file.
 */
 public synchronized int subscribe(String eventName, StreamEventListener sel)
        throws UnknownEventException, InsufficientResourcesException 
 {
	 TriggerEvenInfo info = getEventInfo(eventName);
	 if (info == null) throw new UnknownEventException("UNKNOW Event :" + eventName);
	 DsmccStreamEventDispatcher dispatcher = new DsmccStreamEventDispatcher(info,sel,this);
	 dispatcherList.add(dispatcher);
	 MediaEventDispatcher.getInstance().addListener(dispatcher);
	 return info.eventId;
 } //subscribe


 /**
  * This method unregister a listener to receive events.
  * @param eventId the unique event Id
  * @param sel StreamEventListener
  * @exception UnknownEventException if the event Id is illegal.
  */
 public synchronized void unsubscribe(int eventId, StreamEventListener sel)
        throws UnknownEventException {
	 if(dispatcherList == null || dispatcherList.size() == 0){
		 throw new UnknownEventException("UNKNOW Event :" + eventId);
	 }
	 for (int i = 0; i < dispatcherList.size(); i++){
		 DsmccStreamEventDispatcher dispatcher = (DsmccStreamEventDispatcher)dispatcherList.get(i);
		 if(dispatcher.event.eventId == eventId && dispatcher.listener == sel){
			 MediaEventDispatcher.getInstance().removeListener(dispatcher);
			 dispatcherList.remove(i);
			 return;
		 }
	 }
	 throw new UnknownEventException("UNKNOW Event :" + eventId);
 } //unsubscribe


 /**
 * This method unregister a listener to receive events.
 * @param eventName String to unsubscribe.
 * @param sel StreamEventListener
 * @exception UnknownEventException if the event is not
 * described in the file.
 */
 public synchronized void unsubscribe(String eventName, StreamEventListener sel)
        throws UnknownEventException 
 {
	 if(dispatcherList == null || dispatcherList.size() == 0){
		 throw new UnknownEventException("UNKNOW Event :" + eventName);
	 }
	 for (int i = 0; i < dispatcherList.size(); i++){
		 DsmccStreamEventDispatcher dispatcher = (DsmccStreamEventDispatcher)dispatcherList.get(i);
		 if(dispatcher.event.EventName.compareTo(eventName) == 0 && dispatcher.listener == sel){
			 MediaEventDispatcher.getInstance().removeListener(dispatcher);
			 dispatcherList.remove(i);
			 return;
		 }
	 }
	 throw new UnknownEventException("UNKNOW Event :" + eventName);
 } //unsubscribe


 /**
  * returns the list of event name described in the file.
  * @return the list of event name described in the file.
  * Returns null if the event descriptions contain no stream
  * events.
  */
 public String[] getEventList() 
 {
	 // The name array is built on the first call and then cached, so callers share one array.
	 if (eventList == null || eventList.length == 0) return null;
	 if (eventNameList == null){
		 eventNameList = new String[eventList.length];
		 for (int i = 0; i < eventList.length; i++){
			 eventNameList[i] = eventList[i].EventName;
		 }
	 }
	 return eventNameList;
 }
 
 /**
  * eventName must not be null, because compareTo would throw.
  */
 TriggerEvenInfo getEventInfo(String eventName){
	 if ((eventList == null) || (eventList.length ==0))return null;
	 for (int i = 0; i < eventList.length; i++){
		 if(eventList[i].EventName.compareTo(eventName)==0)return eventList[i];
	 }
	 return null;
 }
 
	static boolean isDSMCCStreamEventObject(DSMCCObject file){
		
		try {
			String path=file.toURL().toString();
			String bdUrl=new StringBuffer().append("bd://JAR:").append(path.substring(new StringBuffer().append("file:").append(Constants.VitualPath).toString().length())).toString();
			BDLocator locator=new BDLocator(bdUrl);
			String fileId=StringHelper.convertIntToPadString(locator.getJarFileId(),5); 
			int kind=BDJAppCacheManager.getInstance().getJarObjectKind(fileId,locator.getPathSegments());
			if((kind&0x02)!=0x2)// bit 0x02 marks a stream event object
				return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	

}
