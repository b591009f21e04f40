package org.bluray.net;

import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.playermodel.helper.BDDataBaseHelper;
import cn.com.rolltech.playermodel.helper.struct.STNTable;
import cn.com.rolltech.util.StringHelper;

import java.util.Stack;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;

public class BDLocator extends Locator implements javax.tv.locator.Locator{
	/**
	 * UNKNOWN marks both an unset id and an unset type, and checkValidIds accepts it for every id
	 * as "absent".
	 */
	private static final int UNKNOWN=-1;
	private static final int PLAYLIST=1;
	private static final int JARFILE=2;
	private static final int	SOUND=3;
	/**
	 * Patterns tested against single tokens with StringHelper.checkRegExp during parsing.
	 */
	private static final String reDiscId = "[0-9a-fA-F]{32}";
	private static final String reTitleId = "[0-9a-fA-F]{1,4}";
	private static final String rePlaylist = "PLAYLIST:[0-9]{5}";
	private static final String rePlayitem = "ITEM:[0-9]{1,5}";
	private static final String reMark = "MARK:[0-9]{1,5}";
	private static final String reSound = "SOUND:[0-9a-fA-F]{2}";
	private static final String reJar = "JAR:[0-9]{1,5}";
	private static final String	reStreamType = "((V1)|(V2)|(A1)|(A2)|(P))";
	private static final String	reStreamNumber = "[0-9]{1,3}";
	/**
	 * Matches tags such as "A1:3" or "P:12": a stream type, a colon and one to three digits.
	 */
	private static final String	reComponentTag = reStreamType + ":" + reStreamNumber;
	
	String discId=null;
	int titleId=UNKNOWN;
	int type=UNKNOWN;
	int playListId=UNKNOWN;
	int playItemId=UNKNOWN;
	int markId=UNKNOWN;
	String [] componentTags;
	int jarFileId=UNKNOWN;
	int soundId=UNKNOWN;
	/**
	 * Text after the "/" in a JAR locator, without the slash; only parseJar sets it.
	 */
	String pathSeg;
	String urlString;
	
	/**
	 * super(url) runs before the null check. Parse errors become InvalidLocatorException with a
	 * message, while range errors from checkValidIds throw it without one.
	 */
	public BDLocator(String url) throws InvalidLocatorException {
		super(url);
		
		if(url == null){
			throw new NullPointerException("url is NULL");
		}else{
			try{
				parseLocator(url);
			}catch(parseFailedException e){
				throw new InvalidLocatorException(e.getMessage());
			}
			if(!checkValidIds(discId, titleId, playListId, playItemId, markId ,jarFileId, soundId)){
				throw new InvalidLocatorException();
			}
			urlString = convertToExternalForm();
		}
	}

	
	/**
	 * Item, mark, JAR and sound are checked as 0, which always passes. Passing UNKNOWN as
	 * playListId leaves type UNKNOWN, so the external form ends at the title.
	 */
	public BDLocator(String discId, int titleId, int playListId)throws InvalidLocatorException {
		super(discId);
		this.discId = discId;
		if(!checkValidIds(discId, titleId, playListId, 0, 0, 0, 0)){
			throw new InvalidLocatorException();
		}
		this.titleId=titleId;
		if(playListId != UNKNOWN){
			this.playListId = playListId;
			type = PLAYLIST;
		}
		urlString = convertToExternalForm();
	}

	public BDLocator(String discId, int titleId, int playListId, int playItemId, int markId, String[] componentTags)throws InvalidLocatorException {
		super(discId);
		this.discId = discId;
		// Rejects an item and a mark given together, and component tags given with neither. When
		// playListId is UNKNOWN, the item, mark and tags are never stored.
		if(!checkValidIds(discId,titleId, playListId, playItemId, markId,  0, 0) 
				|| (playItemId!= UNKNOWN && markId != UNKNOWN) 
				|| (playItemId== UNKNOWN && markId == UNKNOWN && componentTags!=null)){
			throw new InvalidLocatorException();
		}
		this.titleId=titleId;
		if(playListId != UNKNOWN){
			this.playListId = playListId;
			this.playItemId = playItemId; 
			this.markId = markId;
			if(componentTags != null) {
				try{
					validateComponentTags(componentTags);
					this.componentTags = componentTags;
				}catch(parseFailedException e){
					throw new InvalidLocatorException(e.getMessage());
				} 
			}
			type = PLAYLIST;
		}
		urlString = convertToExternalForm();
	}

	/**
	 * JAR and sound are mutually exclusive. The title is range-checked separately, so a title such
	 * as 1500 does not throw; titleId just stays UNKNOWN and is left out of the string.
	 */
	public BDLocator(String discId,int titleId, int jarFileId, int soundId)throws InvalidLocatorException {
		super(discId);
		if(!checkValidIds(discId,  0,  0,  0,  0, jarFileId,  soundId)||((soundId != UNKNOWN)&&(jarFileId != UNKNOWN))){
			throw new InvalidLocatorException();
		}
		this.discId = discId;
		this.titleId = UNKNOWN;
		if(checkValidIds(discId, titleId, 0, 0, 0, 0, 0))
			this.titleId = titleId;
		if(jarFileId != UNKNOWN){
			type = JARFILE;
			this.jarFileId = jarFileId;
		}else if (soundId != UNKNOWN){
			type = SOUND;
			this.soundId = soundId;
		}
		urlString = convertToExternalForm();
	}

	public String getPathSegments() {
		return pathSeg;
	}

	public String[] getComponentTags() {
		return componentTags;
	}

	public String getDiscId() {
		return discId;
	}

	public int getJarFileId() {
		return jarFileId;
	}


	public int getMarkId() {
		return markId;
	}


	public int getPlayItemId() {
		return playItemId;
	}


	public int getPlayListId() {
		return playListId;
	}


	public int getSoundId() {
		return soundId;
	}


	public int getTitleNumber() {
		return titleId;
	}


	public boolean isPlayListItem() {
		return type == PLAYLIST;
	}


	public boolean isJarFileItem() {
		return type == JARFILE;
	}


	public boolean isSoundItem() {
		return type == SOUND;
	}
	
	/**
	 * Every constructor sets urlString as its last step, so both methods normally return the
	 * cached canonical form.
	 */
	@Override
	public String toExternalForm() {
		if(this.urlString == null)
			return super.toExternalForm();
		else
			return urlString;
	}

	public String toString() {
		if(this.urlString == null)
			return super.toString();
		else
			return urlString;
	}
	
	String convertToExternalForm(){
		StringBuffer sb = new StringBuffer();
		sb.append("bd://");
		if(this.discId != null)
			sb.append(discId+".");
		// The title is written in hex, and the trailing dot is added only when a type part
		// follows.
		if(this.titleId >= 0)
			sb.append(Integer.toHexString(titleId) + ((this.type != UNKNOWN)? ".":""));
		if(this.type == PLAYLIST ){
			sb.append("PLAYLIST:");
			String PlayListFormat = Integer.toString(playListId);
			for (int i = PlayListFormat.length(); i < 5; i++) {
				PlayListFormat = "0" + PlayListFormat;
			}
			sb.append(PlayListFormat);
			if(getPlayItemId() != UNKNOWN){
				// Item numbers are padded to two digits; mark numbers are written unpadded.
				if (playItemId < 10){
					sb.append(".ITEM:0"+playItemId);
				}
				else{
					sb.append(".ITEM:"+playItemId);
				}
			}else if(getMarkId() != UNKNOWN){
				sb.append(".MARK:"+markId);
			}
			if (componentTags != null && componentTags.length > 0) {
				for (int i = 0; i < componentTags.length; i++) {
					String tag = null;
					// The number starts after "P:" (two characters) or after "V1:", "A2:" and so
					// on (three characters).
					if(componentTags[i].startsWith("P"))
						tag = componentTags[i].substring(2, componentTags[i].length());
					else
						tag = componentTags[i].substring(3, componentTags[i].length());
					if (Integer.parseInt(tag) < 10
							&& componentTags[i].length() == 4) {
						if(componentTags[i].startsWith("P")){
							// "P:0n" already has two digits
						}else{
							// The padded tag is written back into componentTags, so the stored
							// array itself ends up in normal form, for example "V2:7" becomes
							// "V2:07".
							StringBuffer buffer = new StringBuffer(
									componentTags[i]);
							buffer.insert(3, '0');
							componentTags[i] = buffer.toString();
						}
					}
					if (i > 0)
						sb.append("&" + componentTags[i]);
					else
						sb.append("." + componentTags[i]);
				}
			}
		}else if(this.type == JARFILE){
			sb.append("JAR:");
			String JarFormat = Integer.toString(jarFileId);
			for(int i = JarFormat.length();i <5;i++){
				JarFormat = "0"+JarFormat;
			}
			sb.append(String.valueOf(JarFormat));
			if(pathSeg != null)
				sb.append('/'+pathSeg);
		}else if(this.type == SOUND){
			sb.append("SOUND:");
			// The sound id is written as two lowercase hex digits, for example 10 becomes "0a".
			String SoundFormat = Integer.toHexString(soundId);
			for(int i = SoundFormat.length(); i < 2; i++){
				SoundFormat = "0" + SoundFormat;
			}
			sb.append(SoundFormat);
		}
		return sb.toString();
	}	
	
	/**
	 * Compares the tags by position, then the disc id, the JAR path and every numeric id. Tags that
	 * differ only in padding compare equal once both are in normal form.
	 */
	public boolean equals(Object locator) {
		// The type field is not compared directly; it follows from which ids are set. Tags are
		// compared with compareTo, so the comparison is case-sensitive.
		if (!(locator instanceof BDLocator))
			return false;
		if (locator == this)
			return true;

		BDLocator bdLocator = (BDLocator) locator;
		//Compare the tags one by one
		if (bdLocator.componentTags != null && this.componentTags == null)
			return false;
		if (bdLocator.componentTags == null && this.componentTags != null)
			return false;
		if (bdLocator.componentTags != null && this.componentTags != null) {
			if (bdLocator.componentTags.length != this.componentTags.length)
				return false;
			for (int i = 0; i < bdLocator.componentTags.length; i++) {

				if (bdLocator.componentTags[i].compareTo(componentTags[i]) != 0)
					return false;
			}

		}
		if (bdLocator.discId != null && this.discId == null)
			return false;
		if (bdLocator.discId == null && this.discId != null)
			return false;
		if (bdLocator.discId != null && this.discId != null) {
			if (!bdLocator.discId.equals(this.discId))
				return false;
		}
		if (bdLocator.pathSeg == null ? this.pathSeg != null : !bdLocator.pathSeg.equals(this.pathSeg))
			return false;
		if (bdLocator.jarFileId != this.jarFileId)
			return false;
		if (bdLocator.markId != this.markId)
			return false;
		if (bdLocator.playItemId != this.playItemId)
			return false;
		if (bdLocator.playListId != this.playListId)
			return false;
		if (bdLocator.soundId != this.soundId)
			return false;
		if (bdLocator.titleId != this.titleId)
			return false;
		return true;
	}
	/**
	 * Based on the cached canonical string, so tags that differ only in padding hash alike once
	 * normalised.
	 */
	public int hashCode() {
		return toExternalForm().hashCode();
	}

	
	public boolean hasMultipleTransformations() {
		return false;
	}
	
	/**
	 * Builds a stack whose top is the first dot-separated piece. For "1.JAR:00001/a/b.txt",
	 * "/a/b.txt" is pushed first, then "JAR:00001", then "1", so the path is popped last. Empty
	 * pieces from ".." are dropped.
	 */
	private Stack getTokenStack(String tokenString) {
		Stack result;
		String str = null;// temp string buffer
		int offset =tokenString.indexOf('/');

		result = new Stack();
		if (offset != -1)
		{
			result.push(tokenString.substring(offset));
			str = tokenString.substring(0, offset);
		}
		 else str= tokenString;
			 String[] items = StringHelper.split(str,"\\.");
			
		  
		for(int i=items.length-1;i>=0;i--)
		{
			if (!items[i].equals(""))
			{
				result.push(items[i]);
			}
		}

		return result;
	}
	
	private void parseLocator(String url){
		Stack tokenStack;
		String token;

		// Rejects anything shorter than five characters or not starting with the exact lowercase
		// scheme.
		if (url.length() < 5 || (!url.substring(0, 5).equals("bd://"))){
			throw new parseFailedException("illegal protocol");
		}

		tokenStack = getTokenStack(url.substring(5));
		if (tokenStack.isEmpty())
			throw new parseFailedException("Invalid locator");
		
		token = (String)tokenStack.peek();

		//discId
		if(StringHelper.checkRegExp(token, reDiscId)){
			//parse disc id
			parseDiscId(tokenStack);
			// A locator may stop after the disc id or the title id; type then stays UNKNOWN.
			if (tokenStack.isEmpty())
				return;
			token = (String)tokenStack.peek();
		}
		if (StringHelper.checkRegExp(token, reTitleId)) 
		{
			//parse title id
			parseTitleId(tokenStack);
			if ( tokenStack.isEmpty())
				return;
			token = (String)tokenStack.peek();
		}
		//parse locator type
		if(StringHelper.checkRegExp(token, rePlaylist)){
			parsePlaylist(tokenStack);
		}
		else if(StringHelper.checkRegExp(token, reJar)){
			parseJar(tokenStack);
		}
		else if(StringHelper.checkRegExp(token,reSound)){
			parseSound(tokenStack);
		}else{
			throw new parseFailedException("unknown locator type");
		}
		// Leftover tokens are an error, for example a "/path" after a playlist or sound, or tags
		// directly after a playlist with no item or mark.
		if (!tokenStack.isEmpty()) {
			throw new parseFailedException("unknown end of token");
		}
		return;
	}
		
	private void parseDiscId(Stack tokenStack){
		discId = (String) tokenStack.pop();
	}
	
	private void parseTitleId(Stack tokenStack){
		titleId = Integer.parseInt((String)tokenStack.pop(),16);
	}
	
	private void parsePlaylist(Stack tokenStack){
		String token;
		//parse playlist
		token = (String)tokenStack.pop();
		type = PLAYLIST;
		// substring(9) skips "PLAYLIST:", leaving the five digits the pattern requires.
		playListId = Integer.parseInt(token.substring(9));
		if(tokenStack.isEmpty())
			return;
		token = (String)tokenStack.peek();
		if(StringHelper.checkRegExp(token, rePlayitem)){
			parsePlayitem(tokenStack);
			if(tokenStack.isEmpty())
				return;
			token = (String)tokenStack.peek();
			// The next token is popped as tags without a prior check; parseComponentTags rejects
			// it if any '&'-separated part fails the pattern.
			parseComponentTags(tokenStack);
		}
		else if(StringHelper.checkRegExp(token, reMark)){
			parseMark(tokenStack);
			if(tokenStack.isEmpty())
				return;
			token = (String)tokenStack.peek();
			parseComponentTags(tokenStack);
		}
	}
	
	private void parsePlayitem(Stack tokenStack){
		String token ;
		token = (String)tokenStack.pop();
		playItemId = Integer.parseInt(token.substring(5));
	}
	
	private void parseMark(Stack tokenStack){
		String token;
		token = (String)tokenStack.pop();
		markId = Integer.parseInt(token.substring(5));
	}
	
	/**
	 * Each tag is checked, then V1 tags above 1 are looked up against the STN table for the
	 * current playlist and item, then short numbers are padded. After a mark, playItemId is still
	 * UNKNOWN during that lookup.
	 */
	private void parseComponentTags(Stack tokenStack){
		componentTags = StringHelper.split((String)tokenStack.pop(), "&");
		for(int i = 0; i < componentTags.length; i++){
			if(!StringHelper.checkRegExp(componentTags[i], reComponentTag))
				throw new parseFailedException("illegal component tag: " + componentTags[i]);
			else{
				String tag = null;
				if(componentTags[i].startsWith("P"))
					tag = componentTags[i].substring(2, componentTags[i].length());
				else
					tag = componentTags[i].substring(3, componentTags[i].length());
				
				int streamNumber = Integer.parseInt(tag);
				// For example "V1:3" is rejected if the table lists two primary video streams, and
				// any V1 number above 1 is rejected when no table is returned.
				if( componentTags[i].startsWith("V1") && streamNumber > 1){
					Debug.debug("parseComponentTags 14.1.2.1 V1: should be 1 if only one stream entry in a STN_table() for Primary Video");
					STNTable stnTable = BDDataBaseHelper.GetInstance().GetSTNTable(playListId, playItemId);
					if(stnTable != null){
						//stream count of the primary video entries in the STN_table()
						int max = stnTable.getstreamnumber(0);
						if( streamNumber > max){
							throw new parseFailedException("illegal component tag: " + componentTags[i]);
						}
					}else{
						throw new parseFailedException("illegal component tag: " + componentTags[i]);
					}
				}
				if (streamNumber < 10 && componentTags[i].length() == 4) {
					if(componentTags[i].startsWith("P")){
						// "P:n" tags are left unpadded, and the loop goes on to the next tag.
						continue;
					}else{
						StringBuffer buffer = new StringBuffer(
								componentTags[i]);
						buffer.insert(3, '0');
						componentTags[i] = buffer.toString();
					}
				}
			}
		}
	}
	/**
	 * Only checks the pattern, with no STN lookup or padding; convertToExternalForm pads these
	 * tags later.
	 */
	private void validateComponentTags(String[] tags){
		for(int i = 0; i < tags.length; i++){
			if(!StringHelper.checkRegExp(tags[i], reComponentTag))
				throw new parseFailedException("illegal component tag: " + tags[i]); 
		}
	}
	
	private void parseSound(Stack tokenStack){
		String token;
		token = (String)tokenStack.pop();
		type = SOUND;
		// Reads the two hex digits after "SOUND:", for example "SOUND:7f" gives 127. checkValidIds
		// then rejects "SOUND:80" because 128 is out of range.
		soundId = Integer.parseInt(token.substring(6,8),16);

	}
	
	private void parseJar(Stack tokenStack){
		String token=null;
		token = (String)tokenStack.pop();
		type = JARFILE;
		// substring(4) skips "JAR:". The pattern allows at most five digits, so the value stays
		// below the 100000 bound.
		jarFileId = Integer.parseInt(token.substring(4));
		if(tokenStack.isEmpty())
			return;
		token = (String)tokenStack.peek();
		// Only the path token that getTokenStack kept at the bottom may follow a JAR id; it is
		// stored without its leading slash.
		if(token.charAt(0) == '/'){
			token = (String)tokenStack.pop();
			this.pathSeg = token.substring(1);
		}else{
			throw new parseFailedException("unexception token");
		}
	}
	
	/**
	 * Accepted ranges are: title 0 to 999 or 65534 or 65535, playlist 0 to 1999, item and mark 0
	 * to 998, JAR 0 to 99999, and sound 0 to 127. UNKNOWN is also accepted for each, and callers
	 * pass 0 for the ids they do not check.
	 */
	private boolean checkValidIds(String discId, int titleId, int playListId , int playItemId, int markId ,int jarFileId, int soundId){
		if(		checkValidDiscId(discId)	&&
				(titleId >= 0 && titleId < 1000 ||titleId == UNKNOWN||titleId == 65534 || titleId == 65535) 			&&
				(playListId >= 0 && playListId < 2000 || playListId == UNKNOWN) 	&&
				(playItemId >= 0 && playItemId < 999 || playItemId == UNKNOWN) 		&&
				(markId >= 0 && markId < 999 || markId == UNKNOWN) 					&&
				(jarFileId >= 0 && jarFileId < 100000 || jarFileId == UNKNOWN)		&&
				(soundId >= 0 && soundId < 128 || soundId == UNKNOWN)
		) 
			return true;
		else 
				return false;
	}
	
	/**
	 * A null disc id is valid because the disc part is optional; otherwise it must match the
	 * 32-hex-digit pattern.
	 */
	private boolean checkValidDiscId(String id){
		if(id == null){
			return true;
		}
		return StringHelper.checkRegExp(id, reDiscId);
	}

}
