/*
 * Loads replacement class bytes and resource URLs from a patches directory under the directory
 * named by the "bluco.root" system property. The constructor reads patch.list once and stores each
 * non-blank line not starting with # in a table, turning patching on if the whole file was read.
 * loadPatchClass maps a listed class name to a .class file under the patches directory and returns
 * its bytes. getPatchURL rereads patch.list for a resource's last path segment and builds a file
 * URL under the resources directory. loadPatchResource returns a file URL for any existing file
 * under the patches directory.
 */
package org.dvb.lang;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Hashtable;

public class PatchHelper
{
        /**
         * The property is read inside doPrivileged, so the caller needs no property permission; if
         * the property is unset, string concatenation makes the path begin with "null".
         */
        private String BASEPATH = (String)AccessController.doPrivileged(new PrivilegedAction() {public Object run() {return System.getProperty("bluco.root");}}) + File.separator;    
        private String PATCHPATH = BASEPATH + "patches" + File.separator;
        private String RESOURCEPATH = BASEPATH + "resources" + File.separator;
   
        /**
         * Keys and values are the same trimmed line from patch.list, so a duplicate line just
         * replaces itself.
         */
        private Hashtable classeslist = new Hashtable();
        /**
         * Set by getClassesList after the whole list is read, or by getPatchURL when the name is
         * found; while false, loadPatchClass and getPatchURL return null.
         */
        private boolean patchon = false;
        
        boolean isPatchOn()
        {
            return patchon;
        }
        
        PatchHelper()
        {
            AccessController.doPrivileged(new PrivilegedAction() {public Object run() {getClassesList();return null;}});
        }
        
        byte[]    loadPatchClass(String className)
        {
            if(!patchon) return null;
            // The class name must match a patch.list line exactly; for example, "a.b.C" maps to
            // the file "a/b/C.class" under the patches directory.
            String clsname = (String) classeslist.get(className);                  
            if(clsname==null) return null;    
            
            final String filename = clsname.replace('.','/') + ".class";    
            
            return (byte[])AccessController.doPrivileged(new PrivilegedAction() {public Object run() {return getClassBuf(filename);}});
        }
    
        URL getPatchURL(String resourcename)
        {
            if(!patchon) return null;
            // Only the last path segment is matched against patch.list, so "/img/a.png" matches
            // the line "a.png".
            String name = resourcename.substring(resourcename.lastIndexOf("/")+1);
            String filename = PATCHPATH + "patch.list";
            File pf = new File(filename);
            if(pf.exists())
            {
                BufferedReader reader;
                try
                {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
                    String line = null;
                    while((line=reader.readLine())!=null)
                    {
                        line=line.trim();
                        if(line.equals("")==true || line.startsWith("#")==true) continue;
                        if(name.equals(line)==true)
                        {
                            patchon = true;
                            break;
                        }
                    }
                    reader.close();  
                }
                catch (IOException e)
                {
                }
            }
            if(!patchon) return null;
            // The name must also be in the table read at construction, so a line added to
            // patch.list later gives no URL here.
            if(classeslist.get(name)==null) return null;
    
            String pathname;
            if(resourcename.indexOf("/") == 0)
                pathname = resourcename.substring(1);
            else
                pathname = resourcename;
            // For example, "/img/a.png" gives "file:" + RESOURCEPATH + "img/a.png".
            String spath = "file:" +  RESOURCEPATH  + pathname;            
         
            URL ret = null;
    
            try
            {
                ret = new URL(spath);
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
                ret = null;
            }
    
            return ret;
        }
    
        
        
        
        private Object loadPatchResourceInternal(String filename)
        {
            // Unlike the other lookups, this checks neither patchon nor the table; any existing
            // file under the patches directory yields a URL.
            if((new File(PATCHPATH + filename)).exists() == true)
            {
                try
                {
                    return (new URL("file","",PATCHPATH + filename));
                }
                catch(MalformedURLException e)
                {
                    return null;
                }
            }
            return null;            
        }
        
        URL loadPatchResource(final String filename)
        {
            
            
            return (URL) AccessController.doPrivileged(new PrivilegedAction()
            {
                public Object run()
                {
                    return loadPatchResourceInternal(filename);
                }
            });
    
            
        }

        private void getClassesList()
        {
            String filename = PATCHPATH + "patch.list";
            File f = new File(filename);
            // With no list file, the table stays empty and patching stays off.
            if(!f.exists()) return;
            BufferedReader reader;
            try
            {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
                String line = null;
                while((line=reader.readLine())!=null)
                {
                    line=line.trim();
                    if(line.equals("")==true || line.startsWith("#")==true) continue;
                    classeslist.put(line,line);
                }
                reader.close();  
                // Reached only if every line was read; an IOException partway through leaves
                // patching off even though some names are already in the table.
                patchon = true;
            }
            catch(FileNotFoundException e)
            {
                return;
            }
            catch(IOException e)
            {
                return;
            }
        }
        
        
        
        private byte[] getClassBuf(String filename)
        {
            byte[] cls_data;
            
            //using a random access file so can open, check length, read

            RandomAccessFile raf = null;
            
            try{
            
                // A missing or unreadable file gives null, which loadPatchClass passes on to its
                // caller.
                raf = new RandomAccessFile(PATCHPATH + filename,"r");
        
                //get length
                int length = (int) raf.length();
                //allocate a byte array of the correct size
                cls_data = new byte[length];
        
                //now read in the class file
                int offset=0,n;
                // read may return fewer bytes than asked for, so the loop continues until the
                // array is full or the end of the file is reached.
                while ((n=raf.read(cls_data, offset, length - offset)) > 0)
                    offset += n;
                //close the file
                raf.close();
            
            }catch (FileNotFoundException e) {
                return null;
            }
            catch (IOException e) {
                return null;
            }finally {
                // Runs on every exit path, so the file is also closed when reading fails.
                if (raf != null) try {raf.close();} catch (IOException e) {}
            }
            
            return cls_data;        
        }
}
