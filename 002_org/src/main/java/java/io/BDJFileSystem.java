/*
 * Wraps the Unix file system so that paths pass through the BD-J plug-in's remapping before the
 * underlying calls run, and it notifies the plug-in when files or directories are created or
 * deleted. attach and attachF run doAttach with privileges. doAttach installs the shared instance
 * into a class's static fs field and a FileRemapper into its static frm field; attachF skips the
 * fs step. Each remap step leaves the path unchanged when the plug-in instance or the path is
 * null.
 */
package java.io;

import cn.com.rolltech.plugin.BDJPlugIn;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class BDJFileSystem extends UnixFileSystem{
    /**
     * Single shared instance that doAttach stores into the target's fs field.
     */
    static BDJFileSystem instance = new BDJFileSystem();

    static BDJFileSystem getInstance(){
        return instance;
    }

    /**
     * Runs inside doPrivileged so the access check for the reflective field changes stops at this
     * frame instead of including the callers.
     */
    public static void attach(final Class c) {
        AccessController.doPrivileged(new PrivilegedAction() {

            @Override
            public Object run() {
                doAttach(c,false);
                return null;
            }
        });
    }

    /**
     * Same as attach, but forceF is true, so the target's fs field is left alone and only the
     * remapper is installed.
     */
    public static void attachF(final Class c) {
        AccessController.doPrivileged(new PrivilegedAction() {

            @Override
            public Object run() {
                doAttach(c,true);
                return null;
            }
        });
    }

    private static void doAttach(Class c, boolean forceF)
    {
        if(!forceF)
        {
            try {
                // Expects c to declare a static FileSystem field named fs; if the field is missing
                // or cannot be set, the error is only logged.
                Field fs= c.getDeclaredField("fs");
                fs.setAccessible(true);
                // Skips the assignment when fs already holds a BDJFileSystem, so a repeated attach
                // does not replace it.
                if(!((FileSystem) fs.get(null) instanceof BDJFileSystem))
                {
                    fs.set(null, BDJFileSystem.getInstance());
                }
                System.err.println("BDJFileSystem doAttach OK");
            } catch (Exception e) {
                System.err.println("BDJFileSystem doAttach FileSystem failed: "+e);
            }
        }
        // install a file remapper backed by the plug-in if none is set yet
        try{
            Field f = c.getDeclaredField("frm");
            f.setAccessible(true);
            // A remapper is installed only when frm is still null, so an existing one is kept.
            if(f.get(null)==null){
                f.set(null, new FileRemapper(){
                    public String remapPath(String s){
                        BDJPlugIn plugin = BDJPlugIn.getInstance();
                        // Remap plug-in path only if there is a path to remap.
                        if(plugin!=null && s!=null)
                            s = plugin.remapPath(s);
                        return s;
                    }
                    public String cachedPath(String s) {
                        BDJPlugIn plugin = BDJPlugIn.getInstance();
                        // Remap cache prefix only if there is a path to remap.
                        if(plugin!=null && s!=null)
                            s = plugin.cachedJarPath(s);
                        return s;
                    }
                });
            }
            System.err.println("BDJFileSystem doAttach OK");
        }
        catch(Exception exc){
            // A failure in the remapper step returns silently, while the fs step logs its error.
            return;
        }

    }

    /**
     * Used by the create, delete and attribute methods below to translate the caller's path before
     * the Unix call.
     */
    protected String getMappedPath(String pathname){

        BDJPlugIn plugin = BDJPlugIn.getInstance();
        // Remap plug-in path only if there is a path to remap.
        if(plugin!=null && pathname!=null)
            pathname = plugin.remapPath(pathname);
        return pathname;
    }

    /*
     * Applies the plug-in's cached jar path remap before normalizing.
     */
    public String normalize(String path){
        // The cached jar remap runs before Unix normalization, so the plug-in sees the raw path
        // and its result is then normalized.
        BDJPlugIn plugin = BDJPlugIn.getInstance();
        if(plugin!=null && path!=null)
            path = plugin.cachedJarPath(path);
        return super.normalize(path);
    }

    public boolean createFileExclusively(String pathname) throws IOException{
        // The mapped path is used for creation and for the notification, which is only sent when
        // the file did not exist before.
        String strMappedPath = new String(getMappedPath(pathname));
        boolean fileCreated = super.createFileExclusively(strMappedPath);
        if(fileCreated){
            BDJPlugIn plugin = BDJPlugIn.getInstance();
            if(plugin!=null)
                plugin.notifyNewFile(strMappedPath);
        }
        return fileCreated;
    }

    public boolean delete(File f){
        // The mapped path is both the one deleted and the one reported to the plug-in; the same
        // holds in createDirectory.
        boolean fileDeleted = super.delete(new File(getMappedPath(f.getPath())));
        if(fileDeleted){
            BDJPlugIn plugin = BDJPlugIn.getInstance();
            if(plugin!=null)
                plugin.notifyDeleteFile(getMappedPath(f.getPath()));
        }
        return fileDeleted;
    }

    public boolean createDirectory(File f){
        // The plug-in is told about a new directory through the same notifyNewFile call that
        // createFileExclusively uses for files.
        boolean dirCreated = super.createDirectory(new File(getMappedPath(f.getPath())));
        if(dirCreated)
        {
            BDJPlugIn plugin = BDJPlugIn.getInstance();
            if(plugin!=null)
                plugin.notifyNewFile(getMappedPath(f.getPath()));
        }
        return dirCreated;
    }

    public int getBooleanAttributes(File f){
        // Attributes and length come from the mapped location, so they describe the remapped file
        // rather than the path the caller gave.
        File fi = new File(getMappedPath(f.getPath()));
        return super.getBooleanAttributes(fi);
    }

    public long getLength(File f){
        File fi = new File(getMappedPath(f.getPath()));
        return super.getLength(fi);
    }
}
