package cn.com.rolltech.ti.selection;

import javax.tv.service.selection.ServiceContentHandler;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextFactory;

/**
 * The platform's service context factory (what ServiceContextFactory.getInstance returns): one
 * service context, that of the disc, presented by the players the engine starts for it.
 */
public class BDJServiceContextFactoryImpl extends ServiceContextFactory
{
	private final ServiceContentHandler[] handlers = new ServiceContentHandler[0];

	private final ServiceContext current = new ServiceContext()
	{
		public ServiceContentHandler[] getServiceContentHandlers()
		{
			return handlers.clone();
		}
	};

	public ServiceContext getCurrentServiceContext()
	{
		return current;
	}
}
