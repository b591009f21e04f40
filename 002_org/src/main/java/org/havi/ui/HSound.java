package org.havi.ui;

import cn.com.rolltech.application.BDJMainContext;
import cn.com.rolltech.bdj.event.MediaEventDispatcher;
import cn.com.rolltech.bdj.event.MediaEventListener;
import cn.com.rolltech.bdj.event.MediaEventObject;
import cn.com.rolltech.cache.BDJAudioCacheManager;
import cn.com.rolltech.debug.Debug;
import cn.com.rolltech.playermodel.helper.InteractiveAudioHelper;
import cn.com.rolltech.util.BDJNativeCacheData;
import cn.com.rolltech.util.PathUtils;
import cn.com.rolltech.util.ReleaseObject;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * An audio sample or short (non-streamed) piece of music.
 *
 */

public class HSound{

    /**
     * The states are ordered so play and loop can test "state < LOADED".
     */
    private static final int UNLOADED = 0x00;
    private static final int LOADING = 0x01;
    private static final int LOADED = 0x02;
    private static final int STARTED = 0x03;

    private int state = UNLOADED;
    private BDJAudioCacheManager mAudioCacheManager  = BDJAudioCacheManager.getInstance();
    private BDJNativeCacheData mAudioData;
    private int  mSoundId = -1;
    private InteractiveAudioHelper mAudioHelper = InteractiveAudioHelper.GetInstance();
    /**
     * -1 means no interactive audio handle is held.
     */
    private long psd = -1;
    
    private MediaEventListener mMediaEventListener = new MediaEventListener(){
        public void receiveMediaEvent(MediaEventObject event) {
            switch(event.getMsgType()){
                // playback of this sound has finished
                case 4112:
                    // Events for other handles are ignored. The listener removes itself once this
                    // sound has finished. It takes the sound's lock, as load, play and dispose do.
                    synchronized(HSound.this){
                        if( event.getParam1() == psd ){
                            setState(LOADED);
                            MediaEventDispatcher.getInstance().removeListener(this);
                        }
                    }
            }            
        }
    };
    
    /**
     * Load the sound from the given source and set up interactive audio.
     * @param data the audio source passed to the audio cache manager.
     * @param isSoundBdmv true if the sound comes from sound.bdmv.
     */
    private synchronized void loadImpl(Object data, boolean isSoundBdmv) throws IOException, SecurityException{
        // Any previous handle and buffer are released before loading, so one instance holds at
        // most one of each.
        dispose();
        setState(LOADING);
        
        //check if file is sound.bdmv
        if( isSoundBdmv ){
        	Debug.debug("HSound.loadImpl: using sound.bdmv");
            mSoundId = 0;//sound id 0 is used for sound.bdmv
        } 
        else{
            mAudioData =  mAudioCacheManager.loadAudioData(data);
            if(mAudioData == null){
            	Debug.debug("HSound.loadImpl: failed to load audio data");
                // Failure leaves the state at LOADING, so play and loop ignore this sound.
                return;
            }
        }
        
        psd = mAudioHelper.InitialInteractiveAudio();
        if(psd == -1){
        	Debug.debug("HSound.loadImpl: failed to initialize interactive audio");
            if(mAudioData != null){
                mAudioCacheManager.unloadAudioData(mAudioData);
                mAudioData = null;
            }
            return;
        }
        
        //bind the buffer to the audio resources
        if(mAudioData != null){
            int buffer[] = new int[2];
            buffer[0] =  mAudioData.getNativeCachePointer();
            buffer[1] =  mAudioData.getNativeCacheSize();
            
            // A non-zero result discards the handle and data but still reaches LOADED with psd -1,
            // so play and loop then make no native call.
            if(mAudioHelper.SetIAAudioLPCMBuffer(psd, buffer) != 0){
                mAudioHelper.DestroyInteractiveAudio(psd);
                mAudioCacheManager.unloadAudioData(mAudioData);
                psd = -1;
                mAudioData = null;
            }
        }
        
        setState(LOADED);
        // Registers a dispose callback with the application context; without a context, nothing
        // releases the sound on exit.
        registerResource();
    }
    
    /**
     * The sound.bdmv path is matched by its full path, ignoring case; any other string is handed
     * to the audio cache.
     */
    public synchronized void load(String resource) throws IOException, SecurityException{
        StringBuffer soundResourcePath = new StringBuffer();
        soundResourcePath.append(PathUtils.getVFSRoot());
        soundResourcePath.append(File.separator).append("BDMV");
        soundResourcePath.append(File.separator).append("AUXDATA");
        soundResourcePath.append(File.separator).append("sound.bdmv");
        
        //check if we are loading sound.bdmv, if yes, sound id 0 is used
        boolean isSoundBdmv = soundResourcePath.toString().equalsIgnoreCase(resource);
        
        loadImpl(resource, isSoundBdmv);
    }
    
    /**
     * Load the sound from a URL representation of the resource.
     * File URLs are loaded by their path.
     *
     * @param url the URL to create the audio clip from
     */
    public synchronized void load(URL url) throws IOException, SecurityException{
        // File URLs are routed through the path overload by their decoded path, so the sound.bdmv
        // check also applies to them. A '+' in a URL path is a plain '+'.
        if( "file".equalsIgnoreCase(url.getProtocol()) ){
            load(URLDecoder.decode(url.getPath().replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        else{
            loadImpl(url, false);
        }
    }
    
    /**
     * Load the sound from the specified byte[] data.<br>
     * @param data a byte[] object containing audio data
     */
    public void set(byte[] data) {
        // Load failures are logged and swallowed, so callers cannot tell whether the data loaded.
        try {
        	loadImpl(data, false);
        } catch(Exception e){
        	Debug.debug(e);
        }
    }
    
    /**
     * Play the sound.
     */
    public synchronized void play() {
        if(getState() < LOADED) return;
        
        // The listener is registered before playback starts, so the finish event cannot arrive
        // unheard.
        MediaEventDispatcher.getInstance().addListener(mMediaEventListener);
        setState(STARTED);
        if( psd != -1 ){
            mAudioHelper.PlayIAAudioSound(psd, false, mSoundId);
        }
    }
    
    /**
     * Stop playing the Sound.
     */
    public synchronized void stop() {
        // Only a started sound is stopped; otherwise the listener stays as it is.
        if(getState() != STARTED) return;

        if( psd != -1 ){
            mAudioHelper.StopIAAudioSound(psd);
        }
        MediaEventDispatcher.getInstance().removeListener(mMediaEventListener);
        setState(LOADED);
    }
    
    /**
     * Play the sound until the <code>stop()</code> message is sent.
     */
    public synchronized void loop() {
        if(getState() < LOADED) return;

        setState(STARTED);
        MediaEventDispatcher.getInstance().addListener(mMediaEventListener);
        if( psd != -1 ){
            mAudioHelper.PlayIAAudioSound(psd, true, mSoundId);
        }
    }
    
    /**
     * Dispose all resources used by the sound and reset it to be empty. 
     * 
     */
    public synchronized void dispose() {
        // Playback is stopped before the handle is destroyed, and the state always ends at
        // UNLOADED.
        stop();
        
        if( psd != -1 ){
            mAudioHelper.DestroyInteractiveAudio(psd);
            psd = -1;
        }
        
        if(mAudioData != null){
            mAudioCacheManager.unloadAudioData(mAudioData);
            mAudioData = null;
        }
        mSoundId = -1;
        
        setState(UNLOADED);
    }

    protected int getState(){
        return state;
    }
    
    protected void setState(int state){
        if( this.state != state ){
            this.state = state;
        }
    }
    
    private void registerResource(){
        BDJMainContext appContext = BDJMainContext.getAppContext();
        if( appContext != null ){
            appContext.putDisposerTarget(this, new ReleaseObject(){
                public void release() {
                    HSound.this.dispose();
                }                
            });
            Debug.debug("register a sound buffer resource client to be release after xlet exit");
        }
        else{
            Debug.debug("unable to get AppContext");
        }
    }
}
