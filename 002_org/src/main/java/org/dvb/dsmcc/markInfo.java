/*
 * Playlist and mark ids that trigger an event, plus the bytes delivered with it.
 */
package org.dvb.dsmcc;

class markInfo{
	int playlistId;
	int markId;
	byte[] data;
}
