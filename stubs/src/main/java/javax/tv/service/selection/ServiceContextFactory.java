/*
 * Stand-in for the JavaTV service selection API (no registry serves it): getInstance returns the
 * platform's factory, the class named by the setting
 * "javax.tv.service.selection.ServiceContextFactory" (default: the engine's
 * cn.com.rolltech.ti.selection.BDJServiceContextFactoryImpl).
 */
package javax.tv.service.selection;

public abstract class ServiceContextFactory {
	private static ServiceContextFactory instance;

	protected ServiceContextFactory() {
	}

	public static synchronized ServiceContextFactory getInstance() {
		if (instance == null) {
			String name = System.getProperty("javax.tv.service.selection.ServiceContextFactory",
				"cn.com.rolltech.ti.selection.BDJServiceContextFactoryImpl");
			try {
				instance = (ServiceContextFactory) Class.forName(name).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("no service context factory " + name, e);
			}
		}
		return instance;
	}
}
