package org.dvb.lang;

import cn.com.rolltech.application.DVBClassLoaderImpl;

import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.SecureClassLoader;

/**
 * The DVBClassLoader extends SecureClassLoader to allow for dynamic loading
 * of classes and resources from a list of URL objects.
 *
 * It is an abstract class; actual instances are created using the static
 * newInstance methods, which create the platform implementation in a
 * privileged block. The passed classloader, if any, is used as the parent.
 */
public abstract class DVBClassLoader extends SecureClassLoader
{
    public DVBClassLoader (URL[] urls){
  	  this(urls, null);
    }
    
    public DVBClassLoader (URL[] urls, ClassLoader parent){
  	  super(parent);
    }
    
    /** Creates a DVBClassLoader object. */

    public static DVBClassLoader newInstance(final URL[] t_urls) {
    	
        // The platform loader is built inside doPrivileged, so creating a class loader is checked
        // against this class's own permissions rather than the caller's. The parent is the loader
        // of the platform classes, so the loaded classes can use them.
        return (DVBClassLoader) AccessController.doPrivileged(
        	      new PrivilegedAction()    {
        	      public Object run() {
        	      return new DVBClassLoaderImpl(t_urls, null, DVBClassLoader.class.getClassLoader());
        	    }
        	   });
    }
    
    
    /**
     * Same as the one-argument form, except that the given loader becomes the parent. The middle
     * argument is always null.
     */
    public static DVBClassLoader newInstance(final URL[] t_urls, final ClassLoader t_parent) {
    	
        return (DVBClassLoader) AccessController.doPrivileged(
        	      new PrivilegedAction()    {
        	      public Object run() {
        	      return new DVBClassLoaderImpl(t_urls, null, t_parent);
        	    }
        	   });
    }
}
