/*
 * Builds DataAreaInfoImpl objects for two storage roots whose paths come from system properties.
 * The properties are read inside AccessController.doPrivileged, and whatever value is found,
 * including null, goes straight to the DataAreaInfoImpl constructor.
 */
package org.bluray.storage;

import cn.com.rolltech.system.DataAreaInfoImpl;

import java.security.AccessController;
import java.security.PrivilegedAction;

public class StorageManager {
	
	private static StorageManager manager = new StorageManager();
	
	private StorageManager(){
		
	}
	
	/**
	 * The field is filled when the class loads, so the null check normally never creates a second
	 * instance.
	 */
	public static StorageManager getInstance(){
		if (null == manager){
			manager = new StorageManager();
		}
		return manager;
	}
	
	public DataAreaInfo getBindingunitDataAreaInfo(){
		return 
			new DataAreaInfoImpl(
				(String) AccessController.doPrivileged(
						new GetPropertyAction("bluray.bindingunit.root")));
	}
	
	public DataAreaInfo getPersistentDataAreaInfo(){
		return 
		new DataAreaInfoImpl(
			(String) AccessController.doPrivileged(
					new GetPropertyAction("dvb.persistent.root")));
	}

	/**
	 * Runs inside doPrivileged, so the property read is checked against this class's permissions
	 * rather than those of the code calling StorageManager.
	 */
	private static class GetPropertyAction implements PrivilegedAction {
		private final String name;

		GetPropertyAction(String name) {
			this.name = name;
		}

		public Object run() {
			return System.getProperty(name);
		}
	}
}
